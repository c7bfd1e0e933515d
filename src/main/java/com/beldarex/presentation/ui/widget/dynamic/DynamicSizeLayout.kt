/*
 * Defines the resize modes that decide which dimension a ratio-locked layout keeps.
 */
package com.beldarex.presentation.ui.widget.dynamic

interface DynamicSizeLayout {

    enum class ResizeMode {
        FIXED_WIDTH, FIXED_HEIGHT, FIT
    }
}
