package com.valrebex.create.presentation.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import app.utils.BundleUtils
import com.valrebex.create.presentation.dialog.base.VimeoBaseDialog
import com.vimeocreate.videoeditor.moviemaker.R

class ErrorDialog : VimeoBaseDialog() {

    override val dialogThemeRes: Int
        get() {
            return R.style.VimeoAlertDialog
        }

    private var listener: DismissListener? = null

    enum class ListenerOwner {
        CONTEXT,
        FRAGMENT,
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Arguments are required here, so only instances built with a bundle can attach;
        // ErrorDialogLauncher always stores FRAGMENT as the owner.
        val listenerOwner = requireArguments().getSerializable("KEY_LISTENER_OWNER") as ListenerOwner
        listener = when (listenerOwner) {
            // A safe cast leaves the listener null when the owner does not implement
            // DismissListener, so dismissing then notifies nobody.
            ListenerOwner.CONTEXT -> context as? DismissListener
            ListenerOwner.FRAGMENT -> parentFragment as? DismissListener
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // -1 marks a missing title resource, which turns into an empty title instead of a failed
        // string lookup.
        val title = if (requireArguments().getInt("KEY_TITLE_RES", -1) == -1) {
            ""
        } else {
            resources.getString(requireArguments().getInt("KEY_TITLE_RES", -1))
        }
        return createBuilder()
            .setTitle(title)
            .setMessage(requireArguments().getString("KEY_MESSAGE", ""))
            .setPositiveButton(R.string.dialog_button_ok, null)
            .create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, whether from the OK button or from cancelling.
        listener?.onDismissed()
    }

    companion object {
        const val DEFAULT_CODE = 0
    }

    object ErrorDialogLauncher {

        fun show(
            @StringRes title: Int,
            fragment: Fragment,
            message: String
        ) {
            ErrorDialog().apply {
                arguments = BundleUtils.bundleOf(
                    "KEY_LISTENER_OWNER" to ListenerOwner.FRAGMENT,
                    "KEY_TITLE_RES" to title,
                    "KEY_MESSAGE" to message
                )
            }.show(fragment.childFragmentManager, ErrorDialog::class.java.simpleName)
        }
    }

    fun interface DismissListener {
        fun onDismissed()
    }
}
