/*
 * Shows a message dialog saying files can't be added, with a single acknowledgement button.
 */
package com.beldarex.presentation.ui.dialog

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.BaseDialog
import com.beldarex.presentation.ui.base.view.createMessageDialog

class MediaLimitationDialog : BaseDialog() {

    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
        return createMessageDialog(
            R.string.core_cant_add_files_dialog_title,
            R.string.core_cant_add_files_dialog_description
        ) {
            // Only the label is set here; no positive action is assigned.
            buttonPositive = R.string.core_general_ok
        }
    }
}
