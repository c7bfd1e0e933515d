package animation

import android.view.View

/**
 * Fades this view in over [other], which fades out and is hidden at the end: the two stand in the
 * same place and one text replaces the other.
 */
fun View.crossFadeWith(other: View, duration: Long = 300L) {
    alpha = 0f
    visibility = View.VISIBLE
    animate().alpha(1f).setDuration(duration)
    other.animate().alpha(0f).setDuration(duration).withEndAction { other.visibility = View.GONE }
}
