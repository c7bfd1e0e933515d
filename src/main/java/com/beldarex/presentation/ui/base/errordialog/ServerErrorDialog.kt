/*
 * Shows a non-cancelable server error message whose retry and cancel buttons are forwarded to a
 * listener. The companion show method requires the fragment to implement the listener and hosts
 * the dialog in that fragment's child fragment manager. That makes the fragment the dialog's
 * parent, which the listener getter resolves on each click.
 */
package com.beldarex.presentation.ui.base.errordialog

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.BaseDialog
import com.beldarex.presentation.ui.base.view.createMessageDialog

class ServerErrorDialog : BaseDialog() {

    private var _listener: ServerErrorDialogListener? = null
    /**
     * Returns _listener when it is set, otherwise casts the parent fragment, which throws if the
     * parent is not a listener.
     */
    private val listener: ServerErrorDialogListener
        get() = _listener ?: (parentFragment as ServerErrorDialogListener)

    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog =
        createMessageDialog(
            title = R.string.core_server_error_dialog_title,
            body = R.string.core_server_error_dialog_message,
        ) {
            buttonPositive = R.string.core_server_error_dialog_retry_button
            buttonPositiveAction = {
                listener.retryAfterServerError()
            }

            buttonNegative = R.string.core_server_error_dialog_cancel_button
            buttonNegativeAction = {
                listener.cancelAfterServerError()
            }

            // The dialog cannot be dismissed by back press or outside touch, leaving retry and
            // cancel as the exits.
            this@ServerErrorDialog.isCancelable = false
        }

    interface ServerErrorDialogListener {
        fun retryAfterServerError()
        fun cancelAfterServerError()
    }

    companion object {
        fun show(fragment: Fragment) {
            if (fragment !is ServerErrorDialogListener) {
                throw IllegalArgumentException("$fragment should implement ServerErrorDialogListener")
            }

            val dialog = ServerErrorDialog()

            // If the fragment is not resumed, the call returns silently without showing anything.
            // There is no flag here to skip this check.
            if (fragment.isResumed) {
                dialog.show(fragment.childFragmentManager, "ServerErrorDialog")
            }
        }
    }
}
