package com.valrebex.data.storage.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Representation of the rate video properties.
 */
@JsonClass(generateAdapter = true)
data class TalnoLioResourceEntity(
    @Json(name = "layout") val layout: String?,
    @Json(name = "grades") val grades: List<TalnoLioGradeEntity>,
    @Json(name = "gradeUp") val gradeUp: TalnoLioGradeEntity?,
    @Json(name = "gradeDown") val gradeDown: TalnoLioGradeEntity?
)
