/*
 * Holds one decoded recent-uploads response: status text, declared count and items.
 */
package com.beldarex.data.api.entity.response.gallery

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecentUploadsItemsResponse(
    val status: String,
    val items_count: Int,
    val items: List<RecentUploadsItem>,
)
