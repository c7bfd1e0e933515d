/*
 * Yields the first page and the page after a given one.
 */
package com.beldarex.engagement.data.paging

interface PageBuilder {

    fun first(): Page

    fun next(current: Page?): Page?
}
