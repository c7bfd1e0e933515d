package com.valrebex.data.storage.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Representation of the rate video question.
 */
@JsonClass(generateAdapter = true)
class TalnoLioQuestionResourceEntity(
    @Json(name = "questionId") val questionId: String,
    @Json(name = "questionHeader") val questionHeader: String?,
    @Json(name = "subheaderText") val subheaderText: String?,
    @Json(name = "submitButtonText") val submitButtonText: String?,
    @Json(name = "answers") val answers: List<VideoQuestionAnswerResourceEntity>
)
