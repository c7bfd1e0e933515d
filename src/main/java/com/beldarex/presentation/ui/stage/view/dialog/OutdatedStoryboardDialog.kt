/*
 * Tells the user the storyboard is outdated and offers to restore the current version. The parent
 * fragment, cast to OutdatedStoryboardVersion, gets onLoadActualVersion from the restore button or
 * onOutdatedDialogCanceled when the dialog is cancelled.
 */
package com.beldarex.presentation.ui.stage.view.dialog

import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.BaseDialog
import com.beldarex.presentation.ui.base.view.createMessageDialog

class OutdatedStoryboardDialog : BaseDialog() {

    private val listener: OutdatedStoryboardVersion
        get() = parentFragment as OutdatedStoryboardVersion

    /**
     * A cancel comes from the back press or an outside tap. An explicit dismiss() does not call
     * onCancel, so the restore path does not also report a cancel.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener.onOutdatedDialogCanceled()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
        return createMessageDialog(
            R.string.core_outdated_storyboard_dialog_title,
            R.string.core_outdated_storyboard_dialog_message
        ) {
            buttonPositive = R.string.code_outdated_storyboard_dialog_restore
            // The listener is called before dismiss(), while the dialog is still attached, so
            // parentFragment can still be read.
            buttonPositiveAction = {
                listener.onLoadActualVersion()
                dismiss()
            }
        }
    }

    interface OutdatedStoryboardVersion {
        fun onLoadActualVersion()
        fun onOutdatedDialogCanceled()
    }

    companion object {
        fun show(fragment: Fragment) {
            OutdatedStoryboardDialog().show(
                fragment.childFragmentManager,
                "OutdatedStoryboardDialog"
            )
        }
    }
}
