package com.beldarex.data.mapper

import com.beldarex.domain.model.MediaFile
import com.beldarex.domain.model.UploadFile

/**
 * Null fields fall back to empty text, zero or false. Uri is always null and orientation always 0,
 * because UploadFile carries neither.
 */
fun UploadFile.toMediaFile(): MediaFile {
    return MediaFile(
        name = this.name ?: "",
        size = this.size ?: 0,
        uri = null,
        path = this.path ?: "",
        isVideo = this.isVideo ?: false,
        modifiedDate = this.modifiedDate ?: 0,
        orientation = 0
    )
}
