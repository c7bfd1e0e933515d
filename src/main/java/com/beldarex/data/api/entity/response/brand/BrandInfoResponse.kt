/*
 * Holds the parsed brand-info response: a required status, optional font and color strings, and
 * required business and logo objects whose own fields are all nullable.
 */
package com.beldarex.data.api.entity.response.brand

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BrandInfoResponse(
    val status: String,
    val user_font: String?,
    val primary_color: String?,
    val secondary_color: String?,
    val default_color: String?,
    val business: BusinessInfo,
    val logo: LogoInfo,
) {
    /**
     * Computed once when the object is built, and true only for the exact string "OK". For
     * example, "ok" gives false.
     */
    val isSuccess: Boolean = status == "OK"

    data class BusinessInfo(
        val website: String?,
        val name: String?,
        val use_bcard: Boolean?,
        val tagline: String?,
        val logo: String?,
    )

    data class LogoInfo(
        val use_logo_by_default: Boolean?,
        val path: String?,
        val logo_position: String?,
    )
}
