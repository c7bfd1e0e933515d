package app.theme2

import android.content.Context
import androidx.annotation.ColorRes
import viewutils.ViewVisibilityUtils

object ColorResolver {
    /**
     * Resolves against this context's theme, so themed color attributes follow the current theme;
     * the result is a Long.
     */
    fun Context.resolveColor(
        @ColorRes colorRes: Int,
    ): Long {
        return ViewVisibilityUtils.toColorLong(resources.getColor(colorRes, theme))
    }
}
