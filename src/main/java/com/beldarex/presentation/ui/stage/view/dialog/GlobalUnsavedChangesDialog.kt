/*
 * Asks whether to reopen the editor for a storyboard with unsaved changes or to delete those
 * changes. show checks the host, puts the storyboard name into the arguments and adds the dialog
 * to the host's child fragment manager. onCreateDialog reads the name back to format the message,
 * and each button calls the parent fragment through GlobalUnsavedChangesListener.
 */
package com.beldarex.presentation.ui.stage.view.dialog

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.BaseDialog
import com.beldarex.presentation.ui.base.view.createMessageDialog

class GlobalUnsavedChangesDialog : BaseDialog() {

    private val listener: GlobalUnsavedChangesListener
        get() = parentFragment as GlobalUnsavedChangesListener

    /**
     * This getter reads the name from the arguments on each access, so the value kept with the
     * fragment's arguments is used after recreation; it returns null if no arguments are set.
     */
    private val storyboardName: String?
        get() = arguments?.getString(STORYBOARD_NAME_ARG)

    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
        return createMessageDialog(
            requireContext().getString(R.string.core_global_unsaved_changes_dialog_title),
            requireContext().getString(R.string.core_global_unsaved_changes_dialog_message, storyboardName),
        ) {
            buttonPositive = R.string.core_global_unsaved_changes_dialog_yes
            buttonPositiveAction = {
                listener.openEditor()
            }
            buttonNegative = R.string.core_global_unsaved_changes_dialog_delete_changes
            buttonNegativeAction = {
                listener.deleteEditorChanges()
            }
        }
    }

    interface GlobalUnsavedChangesListener {
        fun openEditor()
        fun deleteEditorChanges()
    }

    companion object {

        private const val STORYBOARD_NAME_ARG = "STORYBOARD_NAME_ARG"

        fun show(fragment: Fragment, storyboardName: String) {
            // Checking here means a host without the interface fails at the call with a clear
            // message, not later with a ClassCastException when a button is tapped.
            if (fragment !is GlobalUnsavedChangesListener) {
                throw IllegalArgumentException("$fragment should implement GlobalUnsavedChangesListener")
            }
            val dialog = GlobalUnsavedChangesDialog().apply {
                arguments = bundleOf(STORYBOARD_NAME_ARG to storyboardName)
            }
            dialog.show(
                fragment.childFragmentManager, "GlobalUnsavedChangesDialog",
            )
        }
    }
}
