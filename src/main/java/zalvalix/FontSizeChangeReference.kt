package zalvalix

import com.beldarex.presentation.ui.stage.viewmodel.global.ClickOnZalvalixOptionEvent
import kotlinx.coroutines.flow.update

/**
 * Callable as an (Int) -> Unit handler that stores a new font size on the shared zalvalix
 * state and reports the change.
 */
internal class FontSizeChangeReference(
    private val receiver: ZalvalixViewModel,
) : Function1<Int, Unit> {
    override fun invoke(value: Int) {
        // The event is sent for the raw value before clamping, so an out-of-range input is
        // reported even though the stored size is coerced.
        receiver.store.state.update { current ->
            if (current.fontSize != value) {
                ZalvalixViewModel.sendOptionEvent(
                    receiver = receiver,
                    option = ClickOnZalvalixOptionEvent.ZalvalixOption.FONT_SIZE,
                    optionIndex = value,
                )
            }

            current.copy(fontSize = value.coerceIn(FontSize.range))
        }
    }
}
