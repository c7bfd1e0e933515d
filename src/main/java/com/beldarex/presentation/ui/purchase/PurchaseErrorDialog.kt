/*
 * Shows a purchase error as a message dialog with the title and message of a PurchaseAction.Error.
 * show stores both strings in the fragment arguments, and the getters read them when the dialog is
 * built, so the text survives recreation.
 */
package com.beldarex.presentation.ui.purchase

import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import com.beldarex.domain.model.purchase.PurchaseAction
import com.beldarex.presentation.ui.base.view.BaseDialog
import com.beldarex.presentation.ui.base.view.createMessageDialog

class PurchaseErrorDialog : BaseDialog() {

    /**
     * Throws if the dialog was created without the arguments that show sets.
     */
    private val message: String get() = requireArguments().getString(KEY_MESSAGE)!!
    private val title: String get() = requireArguments().getString(KEY_TITLE)!!

    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
        return createMessageDialog(title, message)
    }

    companion object {
        fun show(fragment: Fragment, error: PurchaseAction.Error) {
            PurchaseErrorDialog().apply {
                arguments = bundleOf(KEY_TITLE to error.title, KEY_MESSAGE to error.message)
            }.show(fragment.childFragmentManager, "PurchaseErrorDialog")
        }
    }
}

private const val KEY_MESSAGE = "KEY_MESSAGE"
private const val KEY_TITLE = "KEY_TITLE"
