/*
 * Alert dialog base whose subclasses supply a theme resource that createBuilder passes to
 * AlertDialog.Builder. show is final and commits with state loss allowed, so showing after state
 * has been saved does not throw.
 */
package com.valrebex.create.presentation.dialog.base

import androidx.annotation.StyleRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import com.beldarex.presentation.ui.base.dialog.BaseDialogFragment

/**
 * Base [DialogFragment] implementation
 */
abstract class VimeoBaseDialog : BaseDialogFragment() {
    @get:StyleRes
    abstract val dialogThemeRes: Int

    /**
     * requireContext throws if the fragment is not attached, so call this only while attached.
     */
    fun createBuilder(): AlertDialog.Builder {
        return AlertDialog.Builder(requireContext(), dialogThemeRes)
    }

    final override fun show(manager: FragmentManager, tag: String?) {
        manager.beginTransaction().apply {
            add(this@VimeoBaseDialog, tag)
        }.commitAllowingStateLoss()
    }
}
