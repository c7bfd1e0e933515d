/*
 * Holds one home menu item: required text, details and imageUrl strings, plus an optional action.
 */
package com.valrebex.data.storage.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeItemMenuResourceEntity(
    @Json(name = "text") val text: String,
    @Json(name = "details") val details: String,
    @Json(name = "imageUrl") val imageUrl: String,
    @Json(name = "action") val action: String?
)
