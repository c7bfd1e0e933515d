/*
 * On save, hides the keyboard first and then navigates with ToCaptureFragmentArgs. Those arguments
 * are built from the fragment's resourceKey and the key of its flowType.
 */
package app.clip.editor

import com.beldarex.presentation.extensions.navigate
import com.beldarex.presentation.ui.base.hideKeyboard
import com.valrebex.create.capture.presentation.zalvalix.script.ScriptFragment

class OnSavePressedReference(
    private val receiver: ScriptFragment,
) : () -> Unit {
    override fun invoke() {
        receiver.run {
            hideKeyboard()
            navigate(ToCaptureFragmentArgs(resourceKey, flowType.key))
        }
    }
}
