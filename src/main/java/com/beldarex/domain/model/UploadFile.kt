/*
 * Holds file metadata with all-nullable fields that Moshi maps to JSON keys such as is_video, mId
 * and mType.
 */
package com.beldarex.domain.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Makes Moshi use the generated UploadFileJsonAdapter for this class.
 */
@JsonClass(generateAdapter = true)
data class UploadFile(
        var path: String?,
        var name: String?,
        var size: Long?,
        @Json(name = "is_video") var isVideo: Boolean?,
        @Json(name = "modified_date") var modifiedDate: Long?,
        @Json(name = "mId") val id: Long?,
        @Json(name = "mType") val type: AssetType?,
        val bitrate: Int?)
