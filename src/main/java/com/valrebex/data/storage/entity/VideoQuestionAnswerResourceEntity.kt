package com.valrebex.data.storage.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Representation of the rate video's answer property.
 */
@JsonClass(generateAdapter = true)
data class VideoQuestionAnswerResourceEntity(
    @Json(name = "id") val id: String?,
    @Json(name = "text") val text: String?,
    @Json(name = "wasChosen") val wasChosen: Boolean
)
