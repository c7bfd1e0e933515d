/*
 * Carries the two required strings, status and job id, read from a JSON reply.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoveWatermarkResponse(
    @Json(name = "status")
    val status: String,
    @Json(name = "job_id")
    val jobId: String
)
