/*
 * Re-invokes AnimatedControls from stored arguments: the visibility scope, three Long values,
 * player state, two (Long) -> Unit and four no-argument callbacks, the interaction source and a
 * modifier.
 */
package app.transcript.ui

import b1.MutableInteractionSource
import d2.Modifier
import app.player.ClipManager
import r1.Composer
import r1.State
import x0.AnimatedVisibilityScope

// Rebuilds the animated controls.
class ProgressBarContent(
    val modifier: AnimatedVisibilityScope,
    val activeColor: Long,
    val trackColor: Long,
    val thumbColor: Long,
    val progressState: State<ClipManager.PlayerState>,
    val onChange: (Long) -> Unit,
    val onSeek: (Long) -> Unit,
    val onPlay: () -> Unit,
    val onPause: () -> Unit,
    val onPrevious: () -> Unit,
    val onNext: () -> Unit,
    val style: MutableInteractionSource,
    val layoutModifier: Modifier,
    val changedFlags: Int,
    val changedFlags2: Int,
    val defaultFlags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Order matters since arguments sharing a type are positional; the incoming changed value
        // is ignored, changedFlags gets its lowest bit set, and changedFlags2 and defaultFlags
        // pass through.
        AnimatedControls(
            modifier, activeColor, trackColor, thumbColor, progressState, onChange, onSeek, onPlay, onPause,
            onPrevious, onNext, style, layoutModifier, composer, changedFlags or 1, changedFlags2, defaultFlags,
        )
    }
}
