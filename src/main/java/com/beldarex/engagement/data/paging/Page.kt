/*
 * A page is either a number or a URL with optional next link.
 */
package com.beldarex.engagement.data.paging

sealed class Page {

    data class Numeric(val page: Int) : Page()

    data class Linked(val url: String, val next: String? = null) : Page()
}
