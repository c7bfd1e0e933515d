/*
 * Stores a new opacity from the UI, clamped into Opaque.range, and reports it to analytics as the
 * BACKGROUND option.
 */
package zalvalix

import com.beldarex.presentation.ui.stage.viewmodel.global.ClickOnZalvalixOptionEvent
import kotlinx.coroutines.flow.update

internal class OpacityChangeReference(
    private val receiver: ZalvalixViewModel,
) : Function1<Int, Unit> {
    override fun invoke(value: Int) {
        receiver.store.state.update { current ->
            if (current.opacity != value) {
                // Fires only when the raw input differs from the stored opacity; a repeated value
                // sends nothing.
                ZalvalixViewModel.sendOptionEvent(
                    receiver = receiver,
                    option = ClickOnZalvalixOptionEvent.ZalvalixOption.BACKGROUND,
                    optionIndex = value,
                )
            }

            current.copy(opacity = value.coerceIn(Opaque.range))
        }
    }
}
