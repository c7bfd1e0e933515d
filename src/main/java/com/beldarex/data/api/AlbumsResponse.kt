/*
 * A page of albums plus an optional next value; both keys may be omitted.
 */
package com.beldarex.data.api

import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true
)
data class AlbumsResponse(
    val albums: List<Album> = emptyList(),
    val next: String? = null
)
