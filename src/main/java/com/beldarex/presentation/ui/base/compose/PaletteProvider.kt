package com.beldarex.presentation.ui.base.compose

import l1.u_2

/**
 * Returns the palette for compose screens.
 */
interface PaletteProvider {

    fun palette(): u_2
}
