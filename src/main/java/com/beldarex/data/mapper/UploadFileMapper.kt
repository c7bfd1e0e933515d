/*
 * Turns an UploadFile into a MediaFile, using the path as fileId. A null name or path becomes an
 * empty string, a null size or date becomes 0, and a null video flag becomes false.
 */
package com.beldarex.data.mapper

import com.beldarex.domain.model.MediaFile
import com.beldarex.domain.model.UploadFile

fun UploadFile.toMediaFile(): MediaFile {
    return MediaFile(
        fileName = this.name ?: "",
        fileSize = this.size ?: 0,
        serviceName = null,
        fileId = this.path ?: "",
        isVideoFile = this.isVideo ?: false,
        modifiedDate = this.modifiedDate ?: 0
    )
}
