/*
 * Holds one stock item: five required strings and three optional fields, each named exactly as its
 * JSON key.
 */
package com.beldarex.data.api.entity.response.gallery

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StockItemResponse(
    val external_id: String,
    val type: String,
    val thumbnail_url: String,
    val date: String,
    val file_name: String,
    val name: String?,
    val preview_url: String?,
    val duration: Int?,
)
