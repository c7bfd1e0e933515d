/*
 * Shows a fixed render-error message dialog in a host fragment and calls the host back when it
 * closes. show checks that the host implements OnRenderErrorDialogCloseListener before adding the
 * dialog to the host's child fragment manager, so parentFragment can be cast to that listener in
 * onDismiss.
 */
package com.beldarex.presentation.ui.preview.render

import android.content.DialogInterface
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.BaseDialog
import com.beldarex.presentation.ui.base.view.createMessageDialog

class PreviewRenderErrorDialog : BaseDialog() {

    /**
     * Casts without checking, so it relies on show having verified that the parent fragment
     * implements the listener.
     */
    private fun getListener(): OnRenderErrorDialogCloseListener = parentFragment as OnRenderErrorDialogCloseListener

    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog = createMessageDialog(
        R.string.core_render_error_title,
        R.string.core_render_error_message
    )

    override fun onDismiss(dialog: DialogInterface) {
        // Notifies the host first, then lets the base dismissal run.
        getListener().onRenderErrorClosed()
        super.onDismiss(dialog)
    }

    interface OnRenderErrorDialogCloseListener {
        fun onRenderErrorClosed()
    }

    companion object {
        fun show(fragment: Fragment) {
            if (fragment !is OnRenderErrorDialogCloseListener) {
                throw IllegalStateException("$fragment should implement OnRenderErrorDialogCloseListener")
            }
            PreviewRenderErrorDialog().show(
                fragment.childFragmentManager,
                "RenderErrorDialog"
            )
        }
    }
}
