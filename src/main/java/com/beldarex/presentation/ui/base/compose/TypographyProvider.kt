package com.beldarex.presentation.ui.base.compose

import l1.n5

/**
 * Returns the typography for compose screens.
 */
interface TypographyProvider {
    fun typography(): n5
}
