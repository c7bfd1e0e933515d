package com.valrebex.create.framework.data.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Data representing a user's active package.
 */
@JsonClass(generateAdapter = true)
data class ActivePackageJson(
    @Json(name = "product_id") val productId: String?,
    @Json(name = "purchase_origin") val purchaseOrigin: String?,
    @Json(name = "can_brand_video") val canBrandVideo: Boolean,
    @Json(name = "package_type") val packageType: String,
    @Json(name = "has_stock") val hasStock: Boolean,
    @Json(name = "is_free_package") val isFreePackage: Int?,
    @Json(name = "max_movies_allowed") val maxMoviesAllowed: Int?,
    @Json(name = "vimeo_account_eligibility") val vimeoAccountEligibility: String?,
    val title: String?
)
