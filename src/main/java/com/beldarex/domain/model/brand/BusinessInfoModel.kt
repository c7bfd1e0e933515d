/*
 * Holds a business's optional name, social info and tagline, and prints all three in toString.
 */
package com.beldarex.domain.model.brand

data class BusinessInfoModel(
    val name: String?,
    val socialInfo: String?,
    val tagline: String?
) {
    override fun toString(): String {
        return "BusinessInfoModel(name=$name, socialInfo=$socialInfo, tagline=$tagline)"
    }
}
