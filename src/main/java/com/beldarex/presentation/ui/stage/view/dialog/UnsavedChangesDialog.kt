/*
 * Shows a dialog asking whether to discard unsaved changes and reports the choice to its parent
 * fragment, which must implement UnsavedChangesListener. show checks that before attaching the
 * dialog to the parent's child fragment manager, so the cast in getListener holds. The positive
 * button logs a click and then calls ignoreUnsavedChanges. The negative button and cancelling only
 * log with clicked = false.
 */
package com.beldarex.presentation.ui.stage.view.dialog

import android.content.DialogInterface
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.BaseDialog
import com.beldarex.presentation.ui.base.view.createMessageDialog

internal class UnsavedChangesDialog : BaseDialog() {

    /**
     * Throws ClassCastException if the parent is not a listener; show is the guard that prevents
     * this.
     */
    private fun getListener() = parentFragment as UnsavedChangesListener

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Back press or an outside touch is treated like the negative button: it logs no click and
        // does not ignore the changes.
        getListener().logClickedOnUnsavedDialog(clicked = false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?) = createMessageDialog(
        requireContext().getString(R.string.core_unsaved_changes_dialog_title),
        requireContext().getString(R.string.core_unsaved_changes_dialog_message)
    ) {
        buttonPositive = R.string.core_unsaved_changes_dialog_positive_button
        buttonNegative = R.string.core_unsaved_changes_dialog_neutral_button
        buttonPositiveAction = {
            getListener().logClickedOnUnsavedDialog(clicked = true)
            getListener().ignoreUnsavedChanges()
        }
        buttonNegativeAction = { getListener().logClickedOnUnsavedDialog(clicked = false) }
    }

    internal companion object {

        private const val UNSAVED_CHANGES_DIALOG_TAG = "UnsavedChangesDialog"

        fun show(fragment: Fragment) {
            // Fails at show time instead of later, when a button or cancel first casts the parent.
            if (fragment !is UnsavedChangesListener) {
                throw IllegalArgumentException("$fragment should implement UnsavedChangesInteraction")
            }
            val dialog = UnsavedChangesDialog()
            dialog.show(fragment.childFragmentManager, UNSAVED_CHANGES_DIALOG_TAG)
        }
    }

    interface UnsavedChangesListener {
        fun ignoreUnsavedChanges()
        fun logClickedOnUnsavedDialog(clicked: Boolean)
    }
}
