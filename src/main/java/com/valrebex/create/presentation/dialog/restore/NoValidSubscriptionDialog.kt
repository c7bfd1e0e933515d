/*
 * Builds a one-button alert in the purchase dialog style, with the general error title and the
 * restore no-valid-subscription message.
 */
package com.valrebex.create.presentation.dialog.restore

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.valrebex.create.presentation.dialog.base.VimeoBaseDialog
import com.vimeocreate.videoeditor.moviemaker.R

class NoValidSubscriptionDialog : VimeoBaseDialog() {
    override val dialogThemeRes: Int
        get() = R.style.VimeoPurchaseDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The OK button gets a null listener, so pressing it runs no code and the alert simply
        // dismisses itself.
        val dialogBuilder: AlertDialog.Builder = createBuilder()
            .setTitle(R.string.error_general_title)
            .setMessage(R.string.restore_no_valid_sub_description)
            .setPositiveButton(R.string.btn_ok, null)

        return dialogBuilder.create()
    }
}
