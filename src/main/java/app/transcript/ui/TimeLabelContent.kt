/*
 * Re-invokes FullscreenTimeBar from the stored text, duration, click callback and modifier;
 * changedFlags passes with its lowest bit set, and the incoming value goes unused.
 */
package app.transcript.ui

import d2.Modifier
import r1.Composer

// Rebuilds the playback time label.
class TimeLabelContent(
    val text: String,
    val durationMs: Long,
    val onClick: () -> Unit,
    val modifier: Modifier,
    val changedFlags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        FullscreenTimeBar(text, durationMs, onClick, modifier, composer, changedFlags or 1)
    }
}
