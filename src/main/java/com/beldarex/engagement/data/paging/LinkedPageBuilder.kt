/*
 * Builds URL-linked pages: starting at the initial URL, then following each page's next link until
 * it is null.
 */
package com.beldarex.engagement.data.paging

class LinkedPageBuilder(
        private val initialUrl: String
) : PageBuilder {

    override fun first(): Page.Linked = Page.Linked(url = initialUrl)

    override fun next(current: Page?): Page? {
        if (current !is Page.Linked) return first()
        current.next ?: return null
        return Page.Linked(url = current.next)
    }
}
