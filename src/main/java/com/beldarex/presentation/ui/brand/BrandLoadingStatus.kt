package com.beldarex.presentation.ui.brand

/**
 * Marks whether the brand screen is busy loading or saving.
 */
internal enum class BrandLoadingStatus {
    LOAD, SAVE
}
