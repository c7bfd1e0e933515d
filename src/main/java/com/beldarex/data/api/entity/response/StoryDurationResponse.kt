/*
 * Holds a story duration reply: a status string plus min_output and max_output numbers, mapped
 * through their Json names.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StoryDurationResponse(
    val status: String,
    @field:Json(name = "min_output") val minOutPut: Double,
    @field:Json(name = "max_output") val maxOutPut: Double
)
