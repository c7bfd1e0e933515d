package com.beldarex.presentation.ui.base.compose

import androidx.compose.material.Typography

/**
 * The type scale of the editor's Compose screens (BaseTheme's default): Material's own.
 */
object CoreTypographyProvider : TypographyProvider {

    override fun typography(): Typography = Typography()
}
