/*
 * Album entry read and written through a generated Moshi adapter; only id is required.
 */
package com.beldarex.data.api

import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true
)
data class Album(
    val id: String,
    val title: String? = null,
    val item_count: Int? = null,
    val is_shared: Boolean? = null,
    val cover: String? = null
)
