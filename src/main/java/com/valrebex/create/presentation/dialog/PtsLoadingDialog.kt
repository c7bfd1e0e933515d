/*
 * Shows a loading dialog that cannot be cancelled, built in one of two ways. Without arguments,
 * onCreateDialog builds an AlertDialog that uses the loading layout as its view. With arguments
 * from newInstance, the base dialog is used, and onCreateView inflates the layout and writes the
 * message into it. Every branch sets isCancelable to false.
 */
package com.valrebex.create.presentation.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.beldarex.presentation.ui.base.dialog.BaseDialogFragment
import com.vimeocreate.videoeditor.moviemaker.R

class PtsLoadingDialog : BaseDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The no-arguments path; onCreateView then falls through to super, because there is no
        // message to read.
        return if (arguments == null) {
            AlertDialog.Builder(requireContext(), R.style.VimeoAlertDialog)
                .setView(R.layout.dialog_pts_loading)
                .setCancelable(false)
                .create()
        } else {
            // The arguments path; the content comes from the view that onCreateView returns.
            super.onCreateDialog(savedInstanceState).apply {
                isCancelable = false
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Arguments without a "keyMessage" string also fall through to super's view.
        return arguments?.getString("keyMessage")
            ?.let { message ->
                inflater.inflate(R.layout.dialog_pts_loading, container, false)
                    .apply {
                        findViewById<TextView>(R.id.message).text = message
                    }.apply {
                        // Set again in each view branch so that back presses and outside taps
                        // cannot close the dialog, whichever path built it.
                        isCancelable = false
                    }
            } ?: super.onCreateView(inflater, container, savedInstanceState).apply {
            isCancelable = false
        }
    }

    companion object {
        const val DEFAULT_CODE = 0

        /** A loading dialog that shows [message] (kept under "keyMessage"). */
        fun newInstance(message: String): PtsLoadingDialog =
            PtsLoadingDialog().apply { arguments = bundleOf("keyMessage" to message) }
    }
}
