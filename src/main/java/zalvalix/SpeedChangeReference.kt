/*
 * Stores a new reading speed in words per minute, clamped into WordsPerMinute.range, and reports
 * it to analytics as the SPEED option.
 */
package zalvalix

import com.beldarex.presentation.ui.stage.viewmodel.global.ClickOnZalvalixOptionEvent
import kotlinx.coroutines.flow.update

internal class SpeedChangeReference(
    private val receiver: ZalvalixViewModel,
) : Function1<Int, Unit> {
    override fun invoke(value: Int) {
        // Existing script durations are not recalculated here; only wordsPerMinute changes.
        receiver.store.state.update { current ->
            if (current.wordsPerMinute != value) {
                ZalvalixViewModel.sendOptionEvent(
                    receiver = receiver,
                    option = ClickOnZalvalixOptionEvent.ZalvalixOption.SPEED,
                    optionIndex = value,
                )
            }

            current.copy(wordsPerMinute = value.coerceIn(WordsPerMinute.range))
        }
    }
}
