/*
 * Invoking it only calls appendEmptyLine on the fragment's view model.
 */
package app.clip.editor

import com.valrebex.create.capture.presentation.zalvalix.script.ScriptFragment

class ScriptResetLambda(
    private val scriptFragment: ScriptFragment,
) : () -> Unit {
    override fun invoke() {
        scriptFragment.viewModel.appendEmptyLine()
    }
}
