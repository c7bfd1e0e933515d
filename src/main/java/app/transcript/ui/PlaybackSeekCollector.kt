/*
 * Turns each detected press into a scroll of the timer source by the gap between the press's y and
 * the current progress. It then emits Press, and later Release or Cancel, to the interaction
 * source. collect runs inside a PointerScope and installs one SeekPressHandler, whose inner
 * updater reads progressProvider at the moment the scroll runs.
 */
package app.transcript.ui

import geometry.Position
import interaction.Cancel
import interaction.InteractionSource
import interaction.Press
import interaction.Release
import java.util.concurrent.CancellationException
import mutation.MutationPriority
import pointer.PointerScope
import runtime.State
import uicore.Scaffold
import uicore.ScrollHandle
import uicore.detectPresses

class PlaybackSeekCollector(
    private val source: TimerComposables,
    private val sink: InteractionSource,
    private val onSeekEnd: State<() -> Unit>,
    private val progressProvider: State<Float>
) {
    suspend fun collect(scope: PointerScope) {
        val handler = SeekPressHandler()
        scope.detectPresses(onPress = handler::invoke)
    }

    inner class SeekPressHandler {
        // Scrolls to the pressed position, then reports the press and its release or cancellation.
        suspend operator fun invoke(pendingState: Scaffold, offset: Position) {
            val updater = PlaybackProgressUpdater(offset)
            source.scroll(MutationPriority.UserInput, updater::invoke)
            val pendingResult = Press(offset)
            sink.emit(pendingResult)
            // onSeekEnd runs after any finished wait, released or not, but is skipped when the
            // wait throws CancellationException.
            val finalResult = try {
                val released = pendingState.awaitRelease()
                onSeekEnd.getValue().invoke()
                if (released) {
                    Release(pendingResult)
                } else {
                    Cancel(pendingResult)
                }
            } catch (e: CancellationException) {
                Cancel(pendingResult)
            }
            sink.emit(finalResult)
        }

        inner class PlaybackProgressUpdater(private val startTime: Position) {
            suspend operator fun invoke(emitter: ScrollHandle) {
                // With press y 300 and progress 120, this scrolls by 180.
                emitter.scrollBy(startTime.y - progressProvider.getValue())
            }
        }
    }
}
