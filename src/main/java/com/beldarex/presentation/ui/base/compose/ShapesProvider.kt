package com.beldarex.presentation.ui.base.compose

import l1.f3_2

/**
 * Returns the shapes for compose screens.
 */
interface ShapesProvider {
    fun shapes(): f3_2
}
