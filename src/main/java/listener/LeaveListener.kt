package listener

import android.content.DialogInterface
import androidx.fragment.app.DialogFragment
import go.ConfirmDialogListener

/**
 * The Leave button of a confirmation dialog: tells the screen that showed it (its target fragment,
 * else its parent fragment) that the user confirms.
 */
class LeaveListener(private val dialog: DialogFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        ((dialog.targetFragment ?: dialog.parentFragment) as? ConfirmDialogListener)?.onConfirmDialogSuccess()
    }
}
