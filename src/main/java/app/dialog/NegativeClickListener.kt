package app.dialog

import android.content.DialogInterface
import androidx.fragment.app.DialogFragment
import events.CaptureEventSink

/**
 * Button listener of the restore dialogs. Code 2 asks the fragment that showed the dialog to open
 * the restore login; other codes only close the dialog.
 */
class NegativeClickListener(
    private val dialog: DialogFragment,
    private val code: Int
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface?, which: Int) {
        when (code) {
            2 -> (dialog.parentFragment as? CaptureEventSink)?.openRestoreLogin()
        }
    }
}
