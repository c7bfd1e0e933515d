/*
 * One style category with order, group, name and a local name read from the key local_name.
 */
package com.beldarex.data.api.entity.response.style

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StyleCategory(
        val order: Int,
        val group: Int,
        val name: String,
        @Json(name = "local_name") val localName: String
)
