/*
 * Numbers pages from 1; next adds one, or restarts at 1 for a non-numeric page.
 */
package com.beldarex.engagement.data.paging

class NumericPageBuilder : PageBuilder {

    override fun first(): Page.Numeric = Page.Numeric(page = 1)

    override fun next(current: Page?): Page? {
        if (current !is Page.Numeric) return first()
        return Page.Numeric(page = current.page + 1)
    }
}
