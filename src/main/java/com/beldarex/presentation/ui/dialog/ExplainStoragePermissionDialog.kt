package com.beldarex.presentation.ui.dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.BaseDialog
import com.beldarex.presentation.ui.base.view.createMessageDialog

/**
 * Tells why the gallery needs the storage permission after it was refused for good; the positive
 * button opens the app's system settings, where it can be granted.
 */
class ExplainStoragePermissionDialog : BaseDialog() {

    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
        return createMessageDialog(
            R.string.core_explain_permission_dialog_title,
            R.string.core_explain_permission_dialog_description
        ) {
            buttonPositive = R.string.core_explain_permission_dialog_positive_button
            buttonPositiveAction = {
                startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        .setData(Uri.fromParts("package", requireContext().packageName, null))
                )
            }
            buttonNegative = R.string.core_dialog_button_cancel
        }
    }

    companion object {
        fun show(fragment: Fragment) {
            ExplainStoragePermissionDialog().show(fragment.childFragmentManager, "ExplainStoragePermissionDialog")
        }
    }
}
