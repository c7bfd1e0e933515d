/*
 * Re-invokes PlaybackButton with the stored state and callbacks; the incoming changed value is
 * ignored, changedFlags is passed with its lowest bit set and defaultFlags unchanged.
 */
package app.transcript.ui

import app.player.ClipManager
import d2.Modifier
import r1.Composer
import r1.State

// Rebuilds the playback controls.
class PlaybackControlsContent(
    val state: State<ClipManager.PlayerState>,
    val onPrevious: () -> Unit,
    val onNext: () -> Unit,
    val onPlayPause: () -> Unit,
    val modifier: Modifier,
    val changedFlags: Int,
    val defaultFlags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        PlaybackButton(state, onPrevious, onNext, onPlayPause, modifier, composer, changedFlags or 1, defaultFlags)
    }
}
