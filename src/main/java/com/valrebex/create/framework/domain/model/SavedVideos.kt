/*
 * A page of saved videos with total, page and page-size counts.
 */
package com.valrebex.create.framework.domain.model

data class SavedVideos(
    val total: Double,
    val page: Double,
    val perPage: Double,
    val paging: Paging?,
    val data: List<Video>
)
