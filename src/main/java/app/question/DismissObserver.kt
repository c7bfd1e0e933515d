/*
 * Calls the dialog listener's onQuestionsDone on true; false, or a null listener, does nothing.
 */
package app.question

import com.valrebex.create.presentation.dialog.questions.IntentQuestionsDialog

internal class DismissObserver(private val dialog: IntentQuestionsDialog) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        if (it) {
            dialog.listener?.onQuestionsDone()
        }
    }
}
