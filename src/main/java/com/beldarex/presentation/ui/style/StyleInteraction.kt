/*
 * Declares a hook that a style screen's scope calls when the selected style changes.
 */
package com.beldarex.presentation.ui.style

import com.beldarex.presentation.ui.gallery.interaction.ScreenInteraction
import com.beldarex.presentation.ui.style.viewmodel.StyleUiModel

interface StyleInteraction : ScreenInteraction<StyleScope> {

    /**
     * Defaults to false when not overridden, and the style may be null.
     */
    fun onSelectedStyleChanged(
        scope: StyleScope,
        style: StyleUiModel?,
    ): Boolean = false
}
