/*
 * Bundles a list of drafts with optional counts; videosCount defaults to zero.
 */
package com.beldarex.domain.model.draft

data class DraftsData(
    val items: List<Draft>,
    val followingCount: Int?,
    val followersCount: Int?,
    val videosCount: Int = 0
)
