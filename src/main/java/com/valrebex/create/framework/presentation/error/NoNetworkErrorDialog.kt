/*
 * Shows a no-internet alert whose OK button has no listener, so tapping it only closes the alert.
 * Once the dialog is dismissed, the hosting context is asked to check the account tier, but only
 * if it implements AccountTierChecker; otherwise nothing else happens.
 */
package com.valrebex.create.framework.presentation.error

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle

import androidx.appcompat.app.AlertDialog

import upsell.AccountTierChecker

import com.beldarex.presentation.ui.base.view.BaseDialog
import com.vimeocreate.videoeditor.moviemaker.R

internal class NoNetworkErrorDialog : BaseDialog() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val alertDialogBuilder = AlertDialog.Builder(requireContext(), R.style.VimeoPurchaseDialog)
            .setTitle(R.string.no_internet_dialog_title)
            .setMessage(R.string.no_internet_dialog_description)
            .setPositiveButton(R.string.btn_ok, null)

        return alertDialogBuilder.create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (context as? AccountTierChecker)?.checkAccountTier()
    }
}
