/*
 * Waits 2000 ms, then clears scoreSelected and calls onDelayFinished. Cancellation during the wait
 * skips both steps.
 */
package talnolio.feedback

import com.valrebex.create.presentation.talnolio.dialogs.VideoScoreDialog
import kotlinx.coroutines.delay

suspend fun delayedEnable(dialog: VideoScoreDialog,onDelayFinished: () -> Unit) {
    delay(2000)
    dialog.scoreSelected = false
    onDelayFinished()
}
