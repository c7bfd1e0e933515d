/*
 * Records one file's failed upload and converts it to an ERROR DraftUploadMeta, keeping its file
 * id, hash and uuid unchanged.
 */
package com.beldarex.domain.model.draft

import java.util.UUID

class DraftUploadError(
    val fileId: String,
    val hash: String?,
    val uuid: String = UUID.randomUUID().toString()
)

fun DraftUploadError.toDraftUploadMeta() =
    DraftUploadMeta(
        fileId = fileId,
        status = DraftUploadStatus.ERROR,
        hash = hash,
        uuid = uuid
    )
