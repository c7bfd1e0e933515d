/*
 * Holds a JSON response listing RecentVimeoVideo items with its status, count and optional
 * has_next flag.
 */
package com.beldarex.data.api.entity.response.gallery

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecentVimeoVideosResponse(
    val status: String,
    val items_count: Int,
    val items: List<RecentVimeoVideo>,
    val has_next: Boolean?,
)
