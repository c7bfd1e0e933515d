package com.beldarex.presentation.util

import com.beldarex.domain.model.MediaFile
import com.beldarex.domain.model.gallery.Asset

/**
 * Missing size becomes 0; serviceName is always null and isVideo is the inverse of isImage.
 */
fun Asset.LocalAsset.toMediaFile() = MediaFile(
    fileName = name,
    fileSize = size ?: 0L,
    serviceName = null,
    fileId = path,
    isVideoFile = !isImage,
    creationDate = creationDate,
    modifiedDate = modifiedDate,
    width = width,
    height = height,
    uuid = uuid,
    bitrate = itemBitrate
)
