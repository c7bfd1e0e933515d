/*
 * Holds three optional strings under the JSON keys "a", "b" and "c"; any of them may be null.
 */
package com.valrebex.data.db.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SkipOptionsEntity(
        @Json(name = "a")
        val id: String?,
        @Json(name = "b")
        val text: String?,
        @Json(name = "c")
        val actions: String?
)
