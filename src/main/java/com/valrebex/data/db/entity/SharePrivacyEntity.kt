/*
 * Pairs a required id and name, serialized under the JSON keys "a" and "b".
 */
package com.valrebex.data.db.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SharePrivacyEntity(
        @Json(name = "a")
        val id: String,
        @Json(name = "b")
        val name: String
)
