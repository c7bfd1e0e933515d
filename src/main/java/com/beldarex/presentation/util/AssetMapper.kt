package com.beldarex.presentation.util

import com.beldarex.domain.model.MediaFile
import com.beldarex.domain.model.gallery.Asset

/**
 * Missing size becomes 0; mimeType is always null and isVideo is the inverse of isImage.
 */
fun Asset.LocalAsset.toMediaFile() = MediaFile(
    name = name,
    size = size ?: 0L,
    mimeType = null,
    path = path,
    isVideo = !isImage,
    fileAddDate = modifiedDate,
    fileModDate = creationDate,
    resolutionX = width,
    resolutionY = height,
    uuid = uuid,
    bitrate = itemBitrate
)
