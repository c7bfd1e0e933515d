package com.beldarex.domain.model

/**
 * A non-null externalId means the media is remote. Then id is used as the path and localId is
 * null. Otherwise the local path is kept and id becomes localId.
 */
fun StoryMedia.toMediaFile() = MediaFile(
    name = name,
    size = size,
    externalId = externalId,
    path = when (externalId) {
        null -> path
        else -> id
    },
    localId = when (externalId) {
        null -> id
        else -> null
    },
    isVideo = isVideo,
    modifiedDate = modifiedDate,
    creationDate = creationDate,
    width = width,
    height = height,
    isRecent = isRecent,
    accessToken = accessToken,
    uuid = uuid,
    duration = duration ?: 0,
    bitrate = bitrate
)
