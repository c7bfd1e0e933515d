package com.beldarex.data.api.entity.response.gallery

import com.squareup.moshi.JsonClass

/**
 * One item of the recent uploads list; the property names are the JSON keys.
 */
@JsonClass(generateAdapter = true)
data class RecentUploadsItem(
    val type: String,
    val orientation: String,
    val service: String?,
    val mhash: String,
    val external_id: String?,
    val height: Int,
    val width: Int,
    val is_hd: Boolean,
    val file_name: String,
    val id: String,
    val size: Long,
    val thumbnail_url: String,
    val preview: String,
    val duration: Long?,
    val date: String?,
)
