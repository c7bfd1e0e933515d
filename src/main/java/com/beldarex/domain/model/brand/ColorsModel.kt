/*
 * Holds three color strings and can compare two color sets while ignoring '#' characters. compare
 * runs both sides through fixColors, then relies on data class equality of the cleaned copies.
 */
package com.beldarex.domain.model.brand

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ColorsModel(
    val defaultColor: String,
    val primaryColor: String,
    val secondaryColor: String
) {

    companion object {

        /**
         * Removes every '#', not just a leading one, so "#FF0000" and "FF0000" match; letter case
         * is kept, so "ff0000" still differs from "FF0000". The input is left unchanged because a
         * copy is returned.
         */
        private fun fixColors(colors: ColorsModel): ColorsModel {
            // strip '#' so colors with and without the prefix compare equal
            val defaultColor: String = colors.defaultColor.replace("#", "")
            val primaryColor: String = colors.primaryColor.replace("#", "")
            val secondaryColor: String = colors.secondaryColor.replace("#", "")

            return colors.copy(
                defaultColor = defaultColor,
                primaryColor = primaryColor,
                secondaryColor = secondaryColor
            )
        }

        /**
         * Returns true only when all three cleaned fields match, e.g. (#fff, #000, #111) against
         * (fff, 000, 111) gives true.
         */
        fun compare(color1: ColorsModel, color2: ColorsModel): Boolean {
            val fixedColor1 = fixColors(color1)
            val fixedColor2 = fixColors(color2)
            return fixedColor1 == fixedColor2
        }
    }

    override fun toString(): String {
        return "ColorsModel(defaultColor=$defaultColor, primaryColor=$primaryColor, secondaryColor=$secondaryColor)"
    }
}
