/*
 * Builds linked page requests for walking a user's projects: the first page comes from the user's
 * id, and each later page follows the previous page's next link.
 */
package com.valrebex.create.framework.domain.model

import com.beldarex.engagement.data.paging.Page
import com.beldarex.engagement.data.paging.PageBuilder
import com.valrebex.create.framework.domain.model.user.VimeoUser

class FolderPageBuilder(val user: VimeoUser) : PageBuilder {

    override fun first(): Page.Linked {
        return Page.Linked(String.format(FOLDER_URL, user.id))
    }

    /**
     * Returns the first page again when currentPage is null, is not a Page.Linked, or has no next
     * link.
     */
    override fun next(currentPage: Page?): Page.Linked {
        return (currentPage as? Page.Linked)?.let { it.next }?.let { url ->
            Page.Linked(url)
        } ?: run {
            first()
        }
    }

    companion object {
        private const val FOLDER_URL = "/users/%s/projects"
    }
}
