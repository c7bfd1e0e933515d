/*
 * Builds the publish-back warning dialog from the base class builder with the VimeoAlertDialog
 * style; the leave button runs LeaveListener, while the continue button has no listener.
 */
package com.valrebex.create.presentation.dialog

import android.app.Dialog
import android.os.Bundle
import com.valrebex.create.presentation.dialog.base.VimeoBaseDialog
import com.vimeocreate.videoeditor.moviemaker.R
import listener.LeaveListener

/**
 * Asks the user to confirm going back from publishing.
 */
class ConfirmDialog : VimeoBaseDialog() {

    override val dialogThemeRes: Int
        get() = R.style.VimeoAlertDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return createBuilder().apply {
            setTitle(R.string.publish_back_warning_title)
            setCancelable(true)
            setMessage(R.string.publish_back_warning_message)
            setNegativeButton(R.string.publish_back_warning_continue, null)
            // The qualified this passes the dialog fragment itself to LeaveListener, not the
            // builder that apply is working on.
            setPositiveButton(R.string.publish_back_warning_leave, LeaveListener(this@ConfirmDialog))
        }.create()
    }
}
