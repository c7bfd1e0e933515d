/*
 * Holds one clip from a response and maps its snake_case JSON keys onto camelCase properties.
 * Times, qualities, content type, fps and client file id are required, the other fields are
 * nullable, and uploadFile is the only mutable property.
 */
package com.beldarex.data.api.entity.response

import com.beldarex.domain.model.UploadFile

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClipResponse(
    @Json(name = "chunk_info") val chunksInfo: ChunkInfoResponse?,
    val hash: String?,
    @Json(name = "end_time") val endTime: Double,
    val qualities: QualitiesResponse,
    @Json(name = "content_type") val contentType: String,
    val fps: Double,
    val width: Double?,
    val height: Double?,
    @Json(name = "start_time") val startTime: Double,
    @Json(name = "client_file_id") val clientFileId: String,
    var uploadFile: UploadFile?
)
