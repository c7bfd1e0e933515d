/*
 * Holds one labelled product as Moshi JSON with single-letter keys a to l. No property has a
 * default. A generated adapter therefore sets absent nullable keys to null but fails when a
 * non-nullable key is missing or null.
 */
package com.valrebex.data.db.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LabelledProductEntity(
    @Json(name = "a") val packageType: String,
    @Json(name = "b") val productType: String,
    @Json(name = "c") val productId: String,
    @Json(name = "d") val title: String,
    @Json(name = "e") val packageDuration: String?,
    @Json(name = "f") val label: List<String>,
    @Json(name = "g") val backgroundUrl: String,
    @Json(name = "h") val price: Double?,
    @Json(name = "i") val itemType: Int,
    @Json(name = "j") val description: String?,
    @Json(name = "k") val hasTrial: Boolean,
    @Json(name = "l") val vimeoAccountEligibility: String?
)
