/*
 * Identifies one cached stock page, so equal page and query give equal keys.
 */
package com.beldarex.data.repository.gallery.stock

internal data class CacheKey(private val page: Int, private val query: String)
