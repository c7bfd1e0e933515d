/*
 * Click listener function that dismisses the score dialog even after its state has been saved.
 */
package talnolio.feedback

import android.view.View

import com.valrebex.create.presentation.talnolio.dialogs.VideoScoreDialog

class DismissDialogClick(private val dialog: VideoScoreDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.dismissAllowingStateLoss()
    }
}
