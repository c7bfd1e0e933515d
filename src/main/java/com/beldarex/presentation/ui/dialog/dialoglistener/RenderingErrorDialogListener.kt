/*
 * Declares four callbacks a host implements for a rendering-error dialog's dismiss, retry and
 * clipboard outcomes.
 */
package com.beldarex.presentation.ui.dialog.dialoglistener

interface RenderingErrorDialogListener {
    fun onRenderingErrorDismiss()
    fun onRenderingErrorRetry()
    fun onRenderingErrorTryAgain()
    fun onCopiedToClipBoardSuccess()
}
