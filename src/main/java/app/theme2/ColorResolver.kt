/*
 * Resolves a color resource against the context's theme and returns Compose's packed Color value
 * as a Long.
 */
package app.theme2

import android.content.Context
import androidx.annotation.ColorRes
import androidx.compose.ui.graphics.Color

object ColorResolver {
    fun Context.resolveColor(
        @ColorRes colorRes: Int,
    ): Long {
        return Color(resources.getColor(colorRes, theme)).value.toLong()
    }
}
