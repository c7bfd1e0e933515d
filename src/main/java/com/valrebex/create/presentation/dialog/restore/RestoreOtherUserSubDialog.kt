/*
 * Builds a two-button alert in the purchase dialog style about an active subscription, offering
 * log in or cancel.
 */
package com.valrebex.create.presentation.dialog.restore

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import app.dialog.NegativeClickListener
import com.valrebex.create.presentation.dialog.base.VimeoBaseDialog
import com.vimeocreate.videoeditor.moviemaker.R

class RestoreOtherUserSubDialog : VimeoBaseDialog() {
    override val dialogThemeRes: Int
        get() = R.style.VimeoPurchaseDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The log-in button is wired to NegativeClickListener with this dialog and the value 2;
        // Cancel gets no listener, so it only dismisses the alert.
        val dialogBuilder: AlertDialog.Builder = createBuilder()
            .setTitle(R.string.active_subscription_dialog_title)
            .setMessage(R.string.active_subscription_dialog_description)
            .setPositiveButton(R.string.txt_log_in, NegativeClickListener(this, 2))
            .setNegativeButton(R.string.core_dialog_button_cancel, null)
        return dialogBuilder.create()
    }
}
