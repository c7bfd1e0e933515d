/*
 * Holds one history event read from JSON: a required id and string list, plus two nullable file
 * lists that stay reassignable.
 */
package com.beldarex.data.api.entity.response

import com.beldarex.domain.model.UploadFile
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HistoryEventResponse(
    @Json(name = "event_id") val eventId: String,
    @Json(name = "event_data") val eventData: List<String>,
    var uploadFiles: List<UploadFile>?,
    var rejectedFiles: List<UploadFile>?
)
