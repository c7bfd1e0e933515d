/*
 * Says which brand sub-screen is being opened: logo, colors or font.
 */
package com.beldarex.presentation.ui.brand

enum class BrandRequestCode {
    OPEN_LOGO, OPEN_COLORS, OPEN_FONT
}
