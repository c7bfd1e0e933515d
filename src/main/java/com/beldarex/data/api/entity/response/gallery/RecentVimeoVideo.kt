/*
 * Holds one video entry decoded from JSON; the snake_case property names match the JSON keys, and
 * only service_name, duration, upl_origin and date may be null or absent.
 */
package com.beldarex.data.api.entity.response.gallery

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecentVimeoVideo(
        val type: String,
        val service_name: String?,
        val height: Int,
        val duration: Long?,
        val width: Int,
        val file_name: String,
        val id: String,
        val thumbnail_url: String,
        val title: String,
        val preview_url: String,
        val upl_origin: String?,
        val date: String?
)
