/*
 * Holds one filter's id, keyword and TagJson list, plus localName read from the key local_name.
 */
package com.valrebex.create.framework.data.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FilterJson(
    val tags: List<TagJson>,
    val id: Int,
    val keyword: String,
    @Json(name = "local_name") val localName: String
)
