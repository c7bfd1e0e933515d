/*
 * Shows a message dialog about deprecated fonts, with Continue and Cancel buttons, in the calling
 * fragment's child fragment manager. Only Cancel reaches the host: it calls cancelFontsConvert on
 * the parent fragment.
 */
package com.beldarex.presentation.ui.stage.view.dialog

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.BaseDialog
import com.beldarex.presentation.ui.base.view.createMessageDialog

class DeprecatedFontsDialog : BaseDialog() {

    /**
     * This getter casts parentFragment again on each access, so it uses the current parent; it
     * throws ClassCastException if that parent does not implement the interface.
     */
    private val listener: DeprecatedFontsDialogListener
        get() = parentFragment as DeprecatedFontsDialogListener

    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
        return createMessageDialog(
            R.string.core_deprecated_fonts_dialog_title,
            R.string.core_deprecated_fonts_dialog_message,
        ) {
            // The positive button sets no action here, so Continue sends no callback to the
            // listener.
            buttonPositive = R.string.core_general_continue
            buttonNegative = R.string.core_general_cancel
            buttonNegativeAction = {
                listener.cancelFontsConvert()
            }
        }
    }

    interface DeprecatedFontsDialogListener {
        fun cancelFontsConvert()
    }

    companion object {
        fun show(fragment: Fragment) {
            DeprecatedFontsDialog()
                .show(
                    fragment.childFragmentManager,
                    "DeprecatedFontsDialog"
                )
        }
    }
}
