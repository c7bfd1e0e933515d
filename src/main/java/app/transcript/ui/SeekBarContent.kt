/*
 * Re-invokes PlayerOverlay with the stored fraction, start and end values and modifier, ignoring
 * the incoming changed value and setting the lowest bit.
 */
package app.transcript.ui

import d2.Modifier
import r1.Composer

// Rebuilds the seek-bar overlay.
class SeekBarContent(
    val fraction: Float,
    val startValue: Float,
    val endValue: Float,
    val modifier: Modifier,
    val changedFlags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        PlayerOverlay(fraction, startValue, endValue, modifier, composer, changedFlags or 1)
    }
}
