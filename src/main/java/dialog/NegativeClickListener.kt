/*
 * Handles a negative button click on an alert fragment. It dispatches a negative event carrying
 * the fragment's tag, then calls the target fragment as AlertDialogCallback if it implements it,
 * otherwise only logging. It does not dismiss the dialog itself.
 */
package dialog

import android.content.DialogInterface

import com.valrebex.create.framework.presentation.ui.dialog.alert.AlertDialogFragment

import logging.AppLogger

class NegativeClickListener(private val alertDialogFragment: AlertDialogFragment) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        with(alertDialogFragment) {
            dispatchEvent(NegativeDialogEvent(tag))

            val listener = targetFragment as? AlertDialogCallback
            if (listener == null) {
                AppLogger.log("You must implement AlertDialogCallback to get callbacks")
            } else {
                // The fragment must have a tag here, because tag!! throws when tag is null.
                listener.onDialogButtonClicked(tag!!, DialogButton.NEGATIVE)
            }
        }
    }
}
