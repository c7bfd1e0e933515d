/*
 * Models one page of a drafts listing read from JSON: required paging and content counters, the
 * list of DraftJson items, and two follower counts that may be absent or null.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DraftsResponse(
    @Json(name = "total_items") val totalItems: Int,
    val count: Int,
    @Json(name = "num_pages") val numPages: Int,
    @Json(name = "videos_count") val videosCount: Int,
    val items: List<DraftJson>,
    @Json(name = "drafts_count") val draftsCount: Int,
    @Json(name = "curr_page") val currPage: Int,
    @Json(name = "following_count") val followingCount: Int?,
    @Json(name = "followers_count") val followersCount: Int?
)
