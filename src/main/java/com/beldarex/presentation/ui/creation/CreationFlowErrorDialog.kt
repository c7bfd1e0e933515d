package com.beldarex.presentation.ui.creation

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import com.beldarex.presentation.R
import com.beldarex.presentation.extensions.setDialogResult
import com.beldarex.presentation.ui.base.view.BaseDialog
import com.beldarex.presentation.ui.base.view.createMessageDialog

/**
 * The creation flow's error dialog (its graph's error_dialog destination). OK leaves the result
 * true for the screen that opened it, which then ends the creation task.
 */
class CreationFlowErrorDialog : BaseDialog() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false
        return createMessageDialog(R.string.core_general_error_title, R.string.core_server_error_dialog_message)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Not cancelable: OK is the only way out. Left once the dialog is gone, like the other
        // creation dialogs.
        setDialogResult(true)
    }
}
