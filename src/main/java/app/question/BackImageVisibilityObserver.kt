/*
 * Hides the dialog's back image when given true and shows it when given false, reaching the view
 * through the dialog's binding cast to IntentQuestionsBinding.
 */
package app.question

import com.beldarex.presentation.ui.base.view.visible
import com.valrebex.create.presentation.dialog.questions.IntentQuestionsDialog
import app.ui.binding.IntentQuestionsBinding

internal class BackImageVisibilityObserver(
    private val dialog: IntentQuestionsDialog) : (Boolean) -> Unit {
    override fun invoke(booleanValue: Boolean) {
        val binding = dialog.binding as IntentQuestionsBinding
        binding.backImageView.visible(!booleanValue)
    }
}
