/*
 * Wraps one numeric page of videos and the total page count as PageLoader.LoadedVideos.
 */
package com.valrebex.domain.model

import app.user.remote.PageLoader

import com.beldarex.engagement.data.paging.Page
import com.valrebex.create.framework.domain.model.Video

data class DraftsPage(
        override val videos: List<Video>,
        override val currentPage: Page.Numeric,
        val totalPages: Int
) : PageLoader.LoadedVideos {
    /**
     * Compares page numbers; for example, page 2 of 3 gives true and page 3 of 3 gives false.
     */
    override fun hasNext(): Boolean {
        return currentPage.page < totalPages
    }
}
