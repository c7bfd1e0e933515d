/*
 * Shows a dialog that cannot be cancelled. It holds a message taken from its arguments and a
 * radial progress bar. When the dialog is built, the bar starts at the values held in progress and
 * animatedProgress. After that, callers move the bar through progressBar while it is non-null. The
 * reference is dropped again in onDestroyView.
 */
package com.valrebex.create.presentation.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.StyleRes

import com.valrebex.create.presentation.dialog.base.VimeoBaseDialog
import com.valrebex.create.presentation.pts.view.RadialProgressBar
import com.vimeocreate.videoeditor.moviemaker.R

class CountableProgressDialogFragment : VimeoBaseDialog() {

    /**
     * Non-null only from onCreateDialog until onDestroyView, so callers must null-check it before
     * each update.
     */
    var progressBar: RadialProgressBar? = null
        private set

    /**
     * These two values reach the bar only once, in onCreateDialog. Changing them later does not
     * move a bar that already exists.
     */
    var animatedProgress = INITIAL_PROGRESS
    var progress = INITIAL_PROGRESS

    @StyleRes
    override val dialogThemeRes: Int = R.style.VimeoAlertDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Setting this before onCreateDialog matters, because the builder below reads the same
        // flag.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogView: View = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_pts_countable_download, null)
        // If ARG_MESSAGE is missing, the message view is left empty.
        dialogView.findViewById<TextView>(R.id.message).text = arguments?.getString(ARG_MESSAGE) ?: ""

        progressBar = dialogView.findViewById<RadialProgressBar?>(R.id.progress_bar)?.apply {
            setProgress(this@CountableProgressDialogFragment.progress)
            setProgressAnimated(animatedProgress)
        }

        return createBuilder()
            .setView(dialogView)
            .setCancelable(isCancelable)
            .create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        progressBar = null
    }

    companion object {
        const val INITIAL_PROGRESS = 0
        const val ARG_MESSAGE = "ARG_MESSAGE"
    }

}
