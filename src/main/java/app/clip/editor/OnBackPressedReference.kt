/*
 * Wraps the fragment's onBackPressedInternal as a plain no-argument callback that calls it on each
 * invoke.
 */
package app.clip.editor

import com.valrebex.create.capture.presentation.zalvalix.script.ScriptFragment

class OnBackPressedReference(
    private val receiver: ScriptFragment,
) : () -> Unit {
    override fun invoke() {
        receiver.onBackPressedInternal()
    }
}
