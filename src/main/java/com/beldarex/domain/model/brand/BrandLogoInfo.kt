/*
 * Describes a brand logo by an optional URL, a watermark flag and a position from a closed set.
 */
package com.beldarex.domain.model.brand

data class BrandLogoInfo(
    val url: String?,
    val useAsWatermark: Boolean,
    val position: Position
) {
    sealed class Position {
        object TopLeft : Position()
    }
}
