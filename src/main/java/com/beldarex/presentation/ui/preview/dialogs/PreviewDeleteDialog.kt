/*
 * Confirmation dialog for deleting a preview; the positive button calls onPreviewDelete on the
 * parent fragment, and the negative button has no action set here.
 */
package com.beldarex.presentation.ui.preview.dialogs

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.BaseDialog
import com.beldarex.presentation.ui.base.view.createMessageDialog

class PreviewDeleteDialog : BaseDialog() {

    interface OnPreviewDeleteListener {
        fun onPreviewDelete()
    }

    /**
     * Looked up each time it is used, so the parent fragment must implement
     * OnPreviewDeleteListener when the positive button is pressed.
     */
    private val listener: OnPreviewDeleteListener
        get() {
            return parentFragment as OnPreviewDeleteListener
        }

    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
        return createMessageDialog(
            title = R.string.core_preview_delete_title,
            body = R.string.core_preview_delete_message) {

            buttonPositive = R.string.core_preview_delete_positive
            buttonPositiveAction = { listener.onPreviewDelete() }

            buttonNegative = R.string.core_general_cancel

        }
    }

    companion object
}
