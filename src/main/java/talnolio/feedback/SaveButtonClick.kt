/*
 * Click listener function that calls hideOnClick on the score dialog's save button, passing the
 * clicked view along.
 */
package talnolio.feedback

import android.view.View

import app.ui.utils.hideOnClick
import com.valrebex.create.presentation.talnolio.dialogs.VideoScoreDialog

class SaveButtonClick(private val dialog: VideoScoreDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        with(dialog) {
            binding.buttonSave.hideOnClick(view)
        }
    }
}
