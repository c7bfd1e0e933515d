/*
 * Data class holding a required status string and one required DraftJson, read and written with
 * Moshi.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DraftResponse(

    val status: String,

    val video: DraftJson
)
