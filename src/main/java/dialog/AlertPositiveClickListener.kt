package dialog

import android.content.DialogInterface

import com.valrebex.create.framework.presentation.ui.dialog.alert.AlertDialogFragment

import logging.AppLogger

/**
 * The alert dialog's positive button (the branch for action 0 of the merged DialogClickListener).
 */
class AlertPositiveClickListener(private val alertDialogFragment: AlertDialogFragment) :
    DialogInterface.OnClickListener {
    // Dispatches the positive event before notifying the target fragment, so the event is
    // sent even without a callback.
    override fun onClick(dialog: DialogInterface?, which: Int) {
        with(alertDialogFragment) {
            dispatchEvent(PositiveDialogEvent(tag))

            val listener = targetFragment as? AlertDialogCallback
            if (listener == null) {
                AppLogger.log("You must implement AlertDialogCallback to get callbacks")
            } else {
                // tag must be set when the dialog is shown, or this throws.
                listener.onDialogButtonClicked(tag!!, DialogButton.POSITIVE)
            }
        }
    }
}
