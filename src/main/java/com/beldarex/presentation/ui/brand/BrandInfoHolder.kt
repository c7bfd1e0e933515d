/*
 * Holds the editable brand details in mutable properties: logo path, colours, font, two flags and
 * three optional text fields. `equals`, `hashCode` and `toString` cover every field, giving value
 * equality over the current contents. Because all properties are `var`, the hash changes whenever
 * a field is reassigned. An instance stored in a hash-based collection and then mutated may no
 * longer be found.
 */
package com.beldarex.presentation.ui.brand

import com.beldarex.domain.model.brand.ColorsModel

class BrandInfoHolder(
    var logoPath: String?,
    var colors: ColorsModel?,
    var font: FontUIModel?,
    var logoAsWatermark: Boolean,
    var businessCard: Boolean,
    var name: String?,
    var socialInfo: String?,
    var tagline: String?
) {

    /**
     * `colors` and `font` are compared through their own `equals`, so this class's result depends
     * on how those types define equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BrandInfoHolder) return false

        if (logoPath != other.logoPath) return false
        if (colors != other.colors) return false
        if (font != other.font) return false
        if (logoAsWatermark != other.logoAsWatermark) return false
        if (businessCard != other.businessCard) return false
        if (name != other.name) return false
        if (socialInfo != other.socialInfo) return false
        if (tagline != other.tagline) return false

        return true
    }

    /**
     * Nulls and false flags contribute 0 and true flags contribute 1. For example, all fields null
     * with both flags false gives 0, and with only `businessCard` true the result is 31^3.
     */
    override fun hashCode(): Int {
        var result = logoPath?.hashCode() ?: 0
        result = 31 * result + (colors?.hashCode() ?: 0)
        result = 31 * result + (font?.hashCode() ?: 0)
        // This is the same as `Boolean.hashCode` would give the flag only if that maps true and
        // false to 1 and 0. It is written out explicitly to fix those values.
        result = 31 * result + (if (logoAsWatermark) 1 else 0)
        result = 31 * result + (if (businessCard) 1 else 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (socialInfo?.hashCode() ?: 0)
        result = 31 * result + (tagline?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BrandInfoHolder(logoPath=$logoPath, colors=$colors, font=$font, logoAsWatermark=$logoAsWatermark, businessCard=$businessCard, name=$name, socialInfo=$socialInfo, tagline=$tagline)"
    }
}
