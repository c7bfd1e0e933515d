/*
 * Builds a one-button alert in the purchase dialog style that reports a failed subscription
 * restore, using its own title and description strings.
 */
package com.valrebex.create.presentation.dialog.restore

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.valrebex.create.presentation.dialog.base.VimeoBaseDialog
import com.vimeocreate.videoeditor.moviemaker.R

class RestoreErrorDialog : VimeoBaseDialog() {
    override val dialogThemeRes: Int
        get() = R.style.VimeoPurchaseDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A null listener on OK means the button only closes the alert and triggers no further
        // action.
        val builder: AlertDialog.Builder =
            createBuilder().setTitle(R.string.restore_subscription_failed_dialog_title)
                .setMessage(R.string.restore_subscription_failed_dialog_description)
                .setPositiveButton(R.string.btn_ok, null)

        return builder.create()
    }
}
