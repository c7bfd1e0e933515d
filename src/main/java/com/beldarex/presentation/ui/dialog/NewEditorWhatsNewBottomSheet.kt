/*
 * Fills the shared what's-new bottom sheet with a timeline composable on top and an empty bottom
 * area.
 */
package com.beldarex.presentation.ui.dialog

import androidx.compose.runtime.Composable
import com.beldarex.presentation.ui.dialog.compose.WhatsNewTimelineTopComposable

class NewEditorWhatsNewBottomSheet : BaseWhatsNewBottomSheet() {

    override fun topContent(): @Composable (() -> Unit)? {
        return {
            WhatsNewTimelineTopComposable(context = requireContext())
        }
    }

    /**
     * Returns a non-null lambda that emits nothing rather than null.
     */
    override fun bottomContent(): @Composable (() -> Unit)? {
        return {}
    }

    companion object
}
