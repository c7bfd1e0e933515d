package app.presentation.dialogs

import android.content.DialogInterface
import com.valrebex.create.event.BigPictureEventSender
import com.valrebex.create.presentation.dialog.SubscriptionConflictDialog

/**
 * Sends the click event of a [SubscriptionConflictDialog] button, named by [cta] ('ok' unless
 * given).
 */
public class SubscriptionConflictClickListener(public val dialog: SubscriptionConflictDialog, private val cta: String = "ok") :
    DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {

        // The location may be null if the key was never put in the arguments. requireArguments
        // throws when no arguments exist at all.
        BigPictureEventSender.sendClickedOnSubscriptionConflict(dialog.requireArguments().getString("KEY_LOCATION"), cta)
    }
}
