/*
 * Receives the shared ObservableColor that a color tab reads and edits.
 */
package com.beldarex.presentation.ui.brand.colors

internal interface ColorTabFragment {

    fun setColor(color: ObservableColor)
}
