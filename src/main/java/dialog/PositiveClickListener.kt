/*
 * Handles a positive button click on an alert fragment. It dispatches an event carrying the
 * fragment's tag, notifies the target fragment when it implements AlertDialogCallback (logging
 * otherwise), and dismisses the dialog in every case.
 */
package dialog

import android.content.DialogInterface

import com.valrebex.create.framework.presentation.ui.dialog.alert.AlertDialogFragment

import logging.AppLogger

class PositiveClickListener(private val alertDialogFragment: AlertDialogFragment) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        with(alertDialogFragment) {
            dispatchEvent(NeutralDialogEvent(tag))

            val listener = targetFragment as? AlertDialogCallback
            if (listener == null) {
                AppLogger.log("You must implement AlertDialogCallback to get callbacks")
            } else {
                // A null tag makes tag!! throw before dismiss() below is reached.
                listener.onPositiveDialogClick(tag!!)
            }

            dismiss()
        }
    }
}
