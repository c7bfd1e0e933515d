package com.valrebex.domain.model

import app.user.remote.PageLoader
import com.beldarex.engagement.data.paging.Page
import com.valrebex.create.framework.domain.model.Video

/**
 * Implementation of [PageLoader.LoadedVideos] that holds the videos of one page.
 *
 * @param videos videos of this page
 * @param currentPage paging information
 * @param totalPages total number of pages
 */
data class VimeoPage(
    override val videos: List<Video>,
    override val currentPage: Page.Linked,
    val totalPages: Int
) : PageLoader.LoadedVideos {

    /**
     * A next link that is null, empty or only whitespace marks the last page, so totalPages is not
     * consulted.
     */
    override fun hasNext(): Boolean = !currentPage.next.isNullOrBlank()
}
