/*
 * Maps orientation strings to layout ratios, falling back to LANDSCAPE.
 */
package com.beldarex.domain.model.storyboard

enum class Ratio(val value: String) {
    LANDSCAPE("landscape"),
    PORTRAIT("portrait"),
    SQUARE("square");

    companion object {
        fun fromOrientation(orientation: String?): Ratio {
            // The match is exact and case-sensitive: "square" gives SQUARE, while "Square" or null
            // gives LANDSCAPE.
            return values().find { it.value == orientation } ?: LANDSCAPE
        }
    }
}
