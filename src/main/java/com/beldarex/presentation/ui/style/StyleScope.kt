/*
 * Exposes a style screen's view model, toolbar and bottom-bar toggles, root view and style loading
 * to interaction handlers.
 */
package com.beldarex.presentation.ui.style

import android.view.View

import com.beldarex.presentation.ui.style.viewmodel.StyleViewModel

interface StyleScope {
    val viewModel: StyleViewModel

    fun setToolbarButtonActivated(isActivated: Boolean)
    fun setBottomBarVisibility(isVisible: Boolean)
    fun requireView(): View
    fun loadStyles()
}
