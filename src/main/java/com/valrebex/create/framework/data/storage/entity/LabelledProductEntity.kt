/*
 * Holds one product offer under single-letter JSON keys a to g. Type, id, title, labels and the
 * trial flag are required, while duration and eligibility are optional.
 */
package com.valrebex.create.framework.data.storage.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LabelledProductEntity(
        @Json(name = "a") val packageType: String,
        @Json(name = "b") val productId: String,
        @Json(name = "c") val title: String,
        @Json(name = "d") val packageDuration: String?,
        @Json(name = "e") val labels: List<String>,
        @Json(name = "f") val hasTrial: Boolean,
        @Json(name = "g") val vimeoAccountEligibility: String?
)
