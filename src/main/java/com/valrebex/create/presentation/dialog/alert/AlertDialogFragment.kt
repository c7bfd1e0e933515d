/*
 * Builds an alert dialog from parcelled arguments and reports its dismissal to the target
 * fragment. The arguments are read lazily, once, from the bundle under KEY_ARGS. Title, message
 * and each of up to three buttons are set only when their text is non-null. On dismiss, the
 * fragment tag goes to an AlertDialogCallback target, or a message is logged.
 */
package com.valrebex.create.presentation.dialog.alert

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import com.valrebex.create.presentation.dialog.base.VimeoBaseDialog
import com.vimeocreate.videoeditor.moviemaker.R
import ho.AlertButtonListener
import ho.AlertDialogArgs
import ho.AlertDialogCallback
import ov.AppLogger

class AlertDialogFragment : VimeoBaseDialog() {

    private val args: AlertDialogArgs? by lazy { requireArguments().getParcelable<AlertDialogArgs>(KEY_ARGS) }

    /**
     * Falls back to VimeoAlertDialog when there are no arguments or they carry no theme.
     */
    override fun getDialogTheme(): Int = args?.themeResId ?: R.style.VimeoAlertDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = createAlertBuilder()
        args?.title?.let(builder::setTitle)
        args?.message?.let(builder::setMessage)
        // Indexes 0, 1 and 2 tell AlertButtonListener which button was pressed: positive, negative
        // or neutral.
        args?.positiveText?.let { builder.setPositiveButton(it, AlertButtonListener(this, 0)) }
        args?.negativeText?.let { builder.setNegativeButton(it, AlertButtonListener(this, 1)) }
        args?.neutralText?.let { builder.setNeutralButton(it, AlertButtonListener(this, 2)) }
        return builder.create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val callback = (targetFragment as? AlertDialogCallback)
        if (callback == null) {
            AppLogger.log("You must implement AlertDialogCallback to get callbacks")
        } else {
            // Throws if the dialog was shown without a tag.
            callback.onAlertDialogDismissed(tag!!)
        }
    }

    companion object {
        const val KEY_ARGS = "KEY_ARGS"
    }
}
