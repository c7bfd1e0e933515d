/*
 * Shows a non-cancelable network error message whose retry and cancel buttons are forwarded to a
 * listener. The companion show method checks that the fragment implements the listener and then
 * adds the dialog to that fragment's child fragment manager. This makes the fragment the dialog's
 * parent, which is where the listener getter looks when a button is clicked.
 */
package com.beldarex.presentation.ui.base.errordialog

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.BaseDialog
import com.beldarex.presentation.ui.base.view.createMessageDialog

class NetworkErrorDialog : BaseDialog() {

    private var _listener: NetworkErrorDialogListener? = null
    /**
     * Returns _listener when it is set, otherwise casts the parent fragment. The cast throws if
     * the parent does not implement the interface.
     */
    private val listener: NetworkErrorDialogListener
        get() = _listener ?: (parentFragment as NetworkErrorDialogListener)

    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog =
        createMessageDialog(
            title = R.string.core_network_error_dialog_title,
            body = R.string.core_network_error_dialog_message,
        ) {
            buttonPositive = R.string.core_network_error_dialog_retry_button
            buttonPositiveAction = {
                listener.retryAfterNetworkError()
            }

            buttonNegative = R.string.core_network_error_dialog_cancel_button
            buttonNegativeAction = {
                listener.cancelAfterNetworkError()
            }

            // Back presses and outside touches do not dismiss the dialog, so the user must choose
            // retry or cancel.
            this@NetworkErrorDialog.isCancelable = false
        }

    interface NetworkErrorDialogListener {
        fun retryAfterNetworkError()
        fun cancelAfterNetworkError()
    }

    companion object {
        fun show(fragment: Fragment, checkIfResumed: Boolean = true) {
            // This check fails at show time rather than later, when a button click would hit the
            // cast in the listener getter.
            if (fragment !is NetworkErrorDialogListener) {
                throw IllegalArgumentException("$fragment should implement NetworkErrorDialogListener")
            }

            val dialog = NetworkErrorDialog()

            // With checkIfResumed true (the default) and a fragment that is not resumed, nothing
            // is shown and no error is raised. Passing false shows the dialog in any state.
            if (!checkIfResumed || fragment.isResumed) {
                dialog.show(fragment.childFragmentManager, "NetworkErrorDialog")
            }
        }
    }
}
