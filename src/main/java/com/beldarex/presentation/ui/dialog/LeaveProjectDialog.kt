/*
 * Shows a confirmation dialog for leaving a project and forwards the user's choice to
 * LeaveProjectDialogViewModel. The vsid navigation argument goes to the view model once the dialog
 * has been built.
 */
package com.beldarex.presentation.ui.dialog

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.navArgs
import com.beldarex.presentation.R
import com.beldarex.presentation.extensions.setDialogBackAction
import com.beldarex.presentation.ui.base.view.BaseDialog
import com.beldarex.presentation.ui.base.view.createMessageDialog
import com.beldarex.presentation.ui.creation.viewmodel.LeaveProjectDialogViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class LeaveProjectDialog : BaseDialog() {

    private val viewModel by viewModel<LeaveProjectDialogViewModel>()

    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
        return createMessageDialog(
            R.string.core_leave_project_dialog_title,
            R.string.core_leave_project_dialog_description
        ) {
            buttonPositive = R.string.core_dialog_button_leave
            // The view model is notified before setDialogBackAction runs, so its handling starts
            // ahead of the back action.
            buttonPositiveAction = {
                viewModel.onPositiveButtonPressed()
                setDialogBackAction()
            }
            buttonNegative = R.string.core_dialog_button_cancel
            buttonNegativeAction = { viewModel.onNegativeButtonPressed() }
        }.also {
            // Runs after createMessageDialog returns, passing the vsid from the navigation
            // arguments; also hands the built dialog back unchanged.
            viewModel.onCreateDialog(navArgs<LeaveProjectDialogArgs>().value.vsid)
        }
    }
}
