/*
 * Forwards a visibility flag to the toolbar view's button through buttonVisible.
 */
package com.beldarex.presentation.ui.scene.view

import com.beldarex.presentation.ui.base.view.ToolbarView

class ToolbarButtonVisibility(private val view: ToolbarView) : (Boolean) -> Unit {

    override fun invoke(isVisible: Boolean) {
        view.buttonVisible(isVisible)
    }
}
