/*
 * Palette of three color strings plus a sort position, compared and hashed by all four values.
 */
package com.beldarex.data.dao.entity

class ColorPaletteSafe(
    val defaultColor: String,
    val primaryColor: String,
    val secondaryColor: String,
    val order: Int
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ColorPaletteSafe) return false
        if (defaultColor != other.defaultColor) return false
        if (primaryColor != other.primaryColor) return false
        if (secondaryColor != other.secondaryColor) return false
        // Order takes part in equality, so the same three colors at different positions count as
        // different palettes.
        if (order != other.order) return false
        return true
    }

    override fun hashCode(): Int {
        var result = defaultColor.hashCode()
        result = 31 * result + primaryColor.hashCode()
        result = 31 * result + secondaryColor.hashCode()
        // Like the colors, order feeds the 31-multiplier chain, so palettes that differ only in
        // order usually, but not always, hash differently.
        result = 31 * result + order
        return result
    }

    override fun toString(): String {
        return "ColorPaletteSafe(defaultColor=$defaultColor, primaryColor=$primaryColor, " +
                "secondaryColor=$secondaryColor, order=$order)"
    }
}
