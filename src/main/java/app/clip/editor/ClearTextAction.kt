/*
 * Clears a text field by replacing the state with an empty TextFieldValue. It then calls onDismiss
 * and reports the empty string through onTextChange.
 */
package app.clip.editor

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

class ClearTextAction(
    private val onDismiss: () -> Unit,
    private val onTextChange: (String) -> Unit,
    private val textState: MutableState<TextFieldValue>
) : () -> Unit {
    override fun invoke() {
        textState.value =
            TextFieldValue()
        onDismiss()
        onTextChange("")
    }
}
