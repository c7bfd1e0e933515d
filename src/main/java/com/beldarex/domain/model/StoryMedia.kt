/*
 * Describes one media item and maps it to MediaFile, picking identifiers by whether externalId is
 * null.
 */
package com.beldarex.domain.model

import java.util.UUID
import com.squareup.moshi.JsonClass

/**
 * Moshi generates the adapter, so defaulted fields such as uuid are filled in when absent from
 * JSON.
 */
@JsonClass(generateAdapter = true)
class StoryMedia(
    val id: String,
    val path: String,
    val externalId: String?,
    val size: Long,
    val thumb: String,
    val name: String,
    val isVideo: Boolean,
    val uuid: String = UUID.randomUUID().toString(),
    val text: String = "",
    var isSelected: Boolean = false,
    var width: Int = 0,
    var height: Int = 0,
    val duration: Long?,
    val isRecent: Boolean,
    val accessToken: String?,
    val creationDate: Long,
    val modifiedDate: Long,
    val source: String,
    val bitrate: Int = 0
)

/**
 * A null duration becomes 0, and externalId passes through as serviceName.
 */
fun StoryMedia.toMediaFile() = MediaFile(
    fileName = name,
    fileSize = size,
    serviceName = externalId,
    fileId = when (externalId) {
        /**
         * Local items are identified by path, external ones by id.
         */
        null -> path
        else -> id
    },
    localMediaId = when (externalId) {
        // Only local items keep id here; for example, null externalId with id "7" gives fileId
        // path and localMediaId "7".
        null -> id
        else -> null
    },
    isVideoFile = isVideo,
    modifiedDate = modifiedDate,
    creationDate = creationDate,
    width = width,
    height = height,
    recentlyUploaded = isRecent,
    accessToken = accessToken,
    uuid = uuid,
    duration = duration ?: 0,
    bitrate = bitrate
)
