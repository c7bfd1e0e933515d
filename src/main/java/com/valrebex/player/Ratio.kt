package com.valrebex.player

/**
 * Enum representation of supported aspect ratios which is used to calculate
 * proper player resolution when handling different video resolution.
 *
 * @param coefficient Specific ratio coefficient
 */
enum class Ratio(val coefficient: Float) {

    /**
     * Landscape aspect ratio
     */
    LANDSCAPE(1f),

    /**
     * Portrait aspect ratio resolution of 9:16
     */
    PORTRAIT(0.5625f),

    /**
     * Square aspect ratio resolution of 1:1
     */
    SQUARE(1f)
}
