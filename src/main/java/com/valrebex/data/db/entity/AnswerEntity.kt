/*
 * Holds one answer as Moshi JSON with single-letter keys. An absent wasChosen becomes false and an
 * absent imageUrl becomes null.
 */
package com.valrebex.data.db.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AnswerEntity(
    @Json(name = "a") val id: String?,
    @Json(name = "b") val text: String?,
    @Json(name = "c") val wasChosen: Boolean = false,
    @Json(name = "d") val actions: String?,
    @Json(name = "e") val imageUrl: String? = null
)
