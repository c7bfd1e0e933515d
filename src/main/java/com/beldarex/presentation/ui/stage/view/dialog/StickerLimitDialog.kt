/*
 * Shows a dialog with the general error title that states the per-scene sticker limit; it has no
 * listener and sends no callbacks.
 */
package com.beldarex.presentation.ui.stage.view.dialog

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.BaseDialog
import com.beldarex.presentation.ui.base.view.createMessageDialog

class StickerLimitDialog : BaseDialog() {

    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
        val title = getString(R.string.core_general_error_title)
        // The limit comes from the arguments set in show. requireArguments throws if none were
        // set, and a missing key reads as 0.
        val message = getString(R.string.core_sticker_limit_per_scene_error, requireArguments().getInt(KEY_LIMIT))
        return createMessageDialog(
            title,
            message
        )
    }

    companion object {

        private const val KEY_LIMIT = "KEY_LIMIT"

        fun show(fragment: Fragment, limit: Int) {
            StickerLimitDialog().apply {
                // Passing the limit through the arguments keeps it available when the dialog is
                // recreated.
                arguments = bundleOf(KEY_LIMIT to limit)
            }.show(fragment.childFragmentManager, "StickerLimitDialog")
        }
    }
}
