/*
 * Flat branding record tied to a storyboard through storyboardId, mixing required ids and a color
 * model with optional display flags, logo and font fields. Equality and hashing cover all nine
 * fields in the same order, so a difference in any field makes two records unequal.
 */
package com.beldarex.data.dao.entity

import com.beldarex.domain.model.brand.ColorsModel

class BrandingSafe(
    val id: String,
    val storyboardId: String,
    val displayLogo: Boolean?,
    val logoUrl: String?,
    val displayBrand: Boolean?,
    val colors: ColorsModel,
    val logoPosition: String?,
    val businessName: String?,
    val font: String?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BrandingSafe) return false
        if (id != other.id) return false
        if (storyboardId != other.storyboardId) return false
        if (displayLogo != other.displayLogo) return false
        if (logoUrl != other.logoUrl) return false
        if (displayBrand != other.displayBrand) return false
        // Delegates to ColorsModel's own equals, so whether two records with equal-looking colors
        // match depends on that type; hashCode uses its hashCode the same way.
        if (colors != other.colors) return false
        if (logoPosition != other.logoPosition) return false
        if (businessName != other.businessName) return false
        if (font != other.font) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + storyboardId.hashCode()
        // A null flag adds 0 while false and true add their Boolean hashes, so null, false and
        // true each contribute a different value.
        result = 31 * result + (displayLogo?.hashCode() ?: 0)
        result = 31 * result + (logoUrl?.hashCode() ?: 0)
        result = 31 * result + (displayBrand?.hashCode() ?: 0)
        result = 31 * result + colors.hashCode()
        result = 31 * result + (logoPosition?.hashCode() ?: 0)
        result = 31 * result + (businessName?.hashCode() ?: 0)
        result = 31 * result + (font?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BrandingSafe(id=$id, storyboardId=$storyboardId, displayLogo=$displayLogo, logoUrl=$logoUrl, " +
                "displayBrand=$displayBrand, colors=$colors, logoPosition=$logoPosition, businessName=$businessName, " +
                "font=$font)"
    }
}
