/*
 * Maps an id and theme pair to a weakly held ImageVector entry, so a cached vector can be
 * reclaimed once nothing else references it.
 */
package app.theme2

import android.content.res.Resources
import java.lang.ref.WeakReference
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Cache for theme-dependent image resources
 */
class ThemedImageCache {
    /**
     * A hit may hold a WeakReference whose get() returns null after collection, so callers must
     * treat that as a miss.
     */
    val cache = HashMap<ThemeKey, WeakReference<ImageVectorEntry>>()

    data class ImageVectorEntry(
        val imageVector: ImageVector,
        val configFlags: Int,
    )

    /**
     * Keys match only when both theme and id are equal. The hash is theme.hashCode() * 31 + id.
     */
    class ThemeKey(val id: Int, val theme: Resources.Theme) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ThemeKey) return false

            if (this.theme != other.theme) return false
            if (this.id != other.id) return false

            return true
        }

        override fun hashCode(): Int {
            var result = theme.hashCode()
            result = 31 * result + id.hashCode()
            return result
        }

        override fun toString(): String {
            return "Key(theme=$theme, id=$id)"
        }
    }
}
