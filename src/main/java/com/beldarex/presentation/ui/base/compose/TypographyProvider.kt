/*
 * Contract for supplying the Material Typography set used for Compose theming.
 */
package com.beldarex.presentation.ui.base.compose

import androidx.compose.material.Typography

interface TypographyProvider {
    fun typography(): Typography
}
