/*
 * Builds a one-button alert in the purchase dialog style for an active subscription that has no
 * identifier.
 */
package com.valrebex.create.presentation.dialog.restore

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.valrebex.create.presentation.dialog.base.VimeoBaseDialog
import com.vimeocreate.videoeditor.moviemaker.R

class UserIdentifierErrorDialog : VimeoBaseDialog() {
    override val dialogThemeRes: Int
        get() = R.style.VimeoPurchaseDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Only an OK button with a null listener is added, so the alert has no cancel choice and
        // OK just closes it.
        val dialogBuilder: AlertDialog.Builder = createBuilder()
            .setTitle(R.string.active_subscription_without_identifier_dialog_title)
            .setMessage(R.string.active_subscription_without_identifier_dialog_description)
            .setPositiveButton(R.string.btn_ok, null)
        return dialogBuilder.create()
    }
}
