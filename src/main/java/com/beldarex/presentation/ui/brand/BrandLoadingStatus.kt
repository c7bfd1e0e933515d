/*
 * Two values that tell a brand loading step apart: loading or saving.
 */
package com.beldarex.presentation.ui.brand

enum class BrandLoadingStatus {
    LOAD, SAVE
}
