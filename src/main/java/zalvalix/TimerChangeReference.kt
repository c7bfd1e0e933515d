/*
 * Replaces the stored timer with the chosen TimerOption and reports the choice to analytics under
 * the TIMER option.
 */
package zalvalix

import com.beldarex.presentation.ui.stage.viewmodel.global.ClickOnZalvalixOptionEvent
import kotlinx.coroutines.flow.update

internal class TimerChangeReference(
    private val receiver: ZalvalixViewModel,
) : Function1<TimerOption, Unit> {
    override fun invoke(timer: TimerOption) {
        // Compares by seconds only, so an option with equal seconds sends no event; no clamping
        // applies.
        receiver.store.state.update { current ->
            if (current.timer.seconds != timer.seconds) {
                ZalvalixViewModel.sendOptionEvent(
                    receiver = receiver,
                    option = ClickOnZalvalixOptionEvent.ZalvalixOption.TIMER,
                    optionLabel = timer.seconds.toString(),
                )
            }

            current.copy(timer = timer)
        }
    }
}
