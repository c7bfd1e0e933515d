/*
 * Reports an error with a saved draft and offers a single OK button. Tapping it calls
 * closeAfterSavedDraftError on the parent fragment, which must implement
 * SavedDraftErrorDialogListener, because the listener is a cast of parentFragment made at tap
 * time.
 */
package com.beldarex.presentation.ui.stage.view.dialog

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.BaseDialog
import com.beldarex.presentation.ui.base.view.createMessageDialog

class SavedDraftErrorDialog : BaseDialog() {

    private val listener: SavedDraftErrorDialogListener
        get() = parentFragment as SavedDraftErrorDialogListener

    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
        return createMessageDialog(
            R.string.core_saved_draft_error_dialog_title,
            R.string.core_saved_draft_error_dialog_message,
        ) {
            buttonPositive = R.string.core_general_ok
            buttonPositiveAction = {
                listener.closeAfterSavedDraftError()
            }
        }
    }

    interface SavedDraftErrorDialogListener {
        fun closeAfterSavedDraftError()
    }

    companion object {
        fun show(fragment: Fragment) {
            // Showing the dialog with the host's child fragment manager makes the host its
            // parentFragment, and the listener cast relies on that.
            SavedDraftErrorDialog()
                .show(
                    fragment.childFragmentManager,
                    "SavedDraftErrorDialog"
                )
        }
    }
}
