/*
 * Builds a one-button alert in the purchase dialog style confirming that a subscription was
 * restored.
 */
package com.valrebex.create.presentation.dialog.restore

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.valrebex.create.presentation.dialog.base.VimeoBaseDialog
import com.vimeocreate.videoeditor.moviemaker.R

class RestoreSuccessDialog : VimeoBaseDialog() {
    override val dialogThemeRes: Int
        get() = R.style.VimeoPurchaseDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // OK carries a null listener, so it closes the alert without running anything else or
        // returning a result.
        val dialogBuilder: AlertDialog.Builder = createBuilder()
            .setTitle(R.string.subscription_successfully_restored_dialog_title)
            .setMessage(R.string.subscription_successfully_restored_dialog_description)
            .setPositiveButton(R.string.btn_ok, null)

        return dialogBuilder.create()
    }
}
