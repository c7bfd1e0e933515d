/*
 * Wraps the head and tail upload files from a media database response into a LastUploadedChunk,
 * passing them by position.
 */
package com.beldarex.data.mapper

import com.beldarex.data.api.entity.response.MediaDBInfoResponse
import com.beldarex.domain.model.LastUploadedChunk

fun MediaDBInfoResponse.toLastUploadedChunk(): LastUploadedChunk {
    return LastUploadedChunk(
        headUploadFile,
        tailUploadFile
    )
}
