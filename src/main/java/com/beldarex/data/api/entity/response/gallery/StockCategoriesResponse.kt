/*
 * Holds a category's local_name and thumb_url, both required non-null strings under those JSON
 * names.
 */
package com.beldarex.data.api.entity.response.gallery

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StockCategoriesResponse(
        @Json(name = "local_name")
        val localName: String,
        @Json(name = "thumb_url")
        val thumbUrl: String
)
