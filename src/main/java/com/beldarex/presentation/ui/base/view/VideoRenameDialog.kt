package com.beldarex.presentation.ui.base.view

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.EditText
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.beldarex.presentation.R

/**
 * Asks for a video's name. The answer goes to the activity that showed it, which implements
 * OnVideoRenameListener: the name on OK, the cancel on Cancel, and the close whenever it goes away.
 */
class VideoRenameDialog : BaseDialog() {

    interface OnVideoRenameListener {
        fun onVideoRename(name: String, requestCode: Int, vsid: String?)

        fun onVideoRenameClosed() = Unit

        fun onVideoRenameCanceled(vsid: String?)
    }

    private val listener get() = activity as? OnVideoRenameListener
    private val vsid get() = arguments?.getString(KEY_VSID)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val nameView = EditText(requireContext())
        return createMessageDialog(requireArguments().getInt(KEY_TITLE), null) {
            view = nameView
            buttonPositiveAction = { listener?.onVideoRename(nameView.text.toString(), 0, vsid) }
            buttonNegative = R.string.core_general_cancel
            buttonNegativeAction = { listener?.onVideoRenameCanceled(vsid) }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onVideoRenameClosed()
    }

    companion object {
        private const val KEY_VSID = "KEY_VSID"
        private const val KEY_TITLE = "KEY_TITLE"

        fun show(activity: FragmentActivity, vsid: String?, @StringRes title: Int) {
            VideoRenameDialog().apply {
                arguments = bundleOf(KEY_VSID to vsid, KEY_TITLE to title)
            }.show(activity.supportFragmentManager, VideoRenameDialog::class.java.simpleName)
        }
    }
}
