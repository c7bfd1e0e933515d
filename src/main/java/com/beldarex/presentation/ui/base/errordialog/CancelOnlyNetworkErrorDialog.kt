/*
 * Shows a network error message that the user can leave only through its single button, which
 * reports cancellation to the hosting fragment. The listener is looked up on each click, so the
 * dialog must be added through the host fragment's child fragment manager.
 */
package com.beldarex.presentation.ui.base.errordialog

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.BaseDialog
import com.beldarex.presentation.ui.base.view.createMessageDialog

class CancelOnlyNetworkErrorDialog : BaseDialog() {

    /**
     * Recomputed on each access, so a recreated parent is picked up. The cast throws if there is
     * no parent fragment or the parent does not implement the interface.
     */
    private val listener: CancelOnlyNetworkErrorDialogListener
        get() = parentFragment as CancelOnlyNetworkErrorDialogListener

    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog =
        createMessageDialog(
            title = R.string.core_network_error_dialog_title,
            body = R.string.core_network_error_dialog_message,
        ) {
            buttonPositive = R.string.core_network_error_dialog_cancel_button
            buttonPositiveAction = {
                listener.cancelAfterNetworkError()
            }

            this@CancelOnlyNetworkErrorDialog.isCancelable = false
        }

    interface CancelOnlyNetworkErrorDialogListener {
        fun cancelAfterNetworkError()
    }

    companion object
}
