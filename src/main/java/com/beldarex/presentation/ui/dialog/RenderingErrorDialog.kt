/*
 * Builds one of four message dialogs, chosen by the error type stored in the fragment arguments,
 * and sends each button press to the parent fragment, which must implement
 * RenderingErrorDialogListener. The arguments must hold "KEY_ERROR_TYPE" and may hold
 * "KEY_ERROR_FILE_NAMES". The upload variant puts those file names into its message and adds a
 * copy button that leaves the dialog open.
 */
package com.beldarex.presentation.ui.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.BaseDialog
import com.beldarex.presentation.ui.base.view.createMessageDialog
import com.beldarex.presentation.ui.dialog.dialoglistener.RenderingErrorDialogListener

internal class RenderingErrorDialog : BaseDialog() {

    /**
     * Resolved on each access, so the cast fails if the dialog is not shown as a child of a
     * fragment that implements the listener.
     */
    internal val listener get() = parentFragment as RenderingErrorDialogListener
    /**
     * Read again from the arguments each time; a missing or non-enum value makes the cast fail.
     */
    private val errorType get() = requireArguments().getSerializable("KEY_ERROR_TYPE") as RenderingErrorDialogType
    /**
     * Falls back to an empty string when no names were passed, so both the upload message and the
     * clipboard copy still get a string.
     */
    internal val errorFileNames get() = requireArguments().getString("KEY_ERROR_FILE_NAMES") ?: ""

    /**
     * The when covers every enum constant, so adding a new type requires a new branch here.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?) = when (errorType) {
        RenderingErrorDialogType.RENDERING_PROCESSING_ERROR -> createRenderingProcessingErrorDialog()
        RenderingErrorDialogType.DRAFT_PROCESSING_ERROR -> createDraftProcessingErrorDialog()
        RenderingErrorDialogType.UPLOAD_ERROR -> createUploadErrorDialog()
        RenderingErrorDialogType.MAKE_ERROR -> createMakeErrorDialog()
    }

    private fun createRenderingProcessingErrorDialog() = createMessageDialog(
        title = R.string.core_dialog_rendering_processing_error_title,
        body = R.string.core_dialog_rendering_processing_error_message
    ) {
        buttonPositive = R.string.core_general_try_again
        buttonPositiveAction = { listener.onRenderingErrorTryAgain() }
    }

    private fun createDraftProcessingErrorDialog() = createMessageDialog(
        title = R.string.core_dialog_draft_processing_error_title,
        body = R.string.core_dialog_draft_processing_error_message
    ) {
        buttonPositive = R.string.core_general_ok
        buttonPositiveAction = { listener.onRenderingErrorDismiss() }
    }

    /**
     * Passes resolved strings instead of resource ids, because the message is formatted with the
     * file names.
     */
    private fun createUploadErrorDialog() = createMessageDialog(
        title = getString(R.string.core_dialog_upload_rendering_error_title),
        body = getString(R.string.core_dialog_upload_rendering_error_message, errorFileNames)
    ) {
        buttonPositive = R.string.core_general_ok
        buttonPositiveAction = { listener.onRenderingErrorDismiss() }

        buttonNegative = R.string.core_copy_to_clipboard
        // Uses the variant that does not close the dialog, so the user can copy the names and
        // still press OK afterwards.
        buttonNegativeActionWithoutClosing = { copyToClipBoard(errorFileNames) }
    }

    /**
     * Puts the text on the primary clipboard as plain text labelled "file names", then notifies
     * the listener.
     */
    internal fun copyToClipBoard(text: String) {
        val clipboard = ContextCompat.getSystemService(requireContext(), ClipboardManager::class.java)
        val clip = ClipData.newPlainText("file names", text)
        clipboard?.setPrimaryClip(clip)
        listener.onCopiedToClipBoardSuccess()
    }

    /**
     * Retry and cancel go to separate callbacks, unlike the single-button variants.
     */
    private fun createMakeErrorDialog() = createMessageDialog(
        title = getString(R.string.core_dialog_make_rendering_error_title),
        body = getString(R.string.core_dialog_make_rendering_error_message)
    ) {
        buttonPositive = R.string.core_server_error_dialog_retry_button
        buttonPositiveAction = { listener.onRenderingErrorRetry() }

        buttonNegative = R.string.core_general_cancel
        buttonNegativeAction = { listener.onRenderingErrorDismiss() }
    }

    companion object
}
