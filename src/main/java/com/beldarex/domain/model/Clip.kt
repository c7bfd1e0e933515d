/*
 * Describes one clip: its time range, frame rate, optional size, chunking, hash and upload file.
 */
package com.beldarex.domain.model

data class Clip(
    val chunksInfo: ChunkInfo?,
    val hash: String?,
    val endTime: Double,
    val qualities: Qualities,
    val contentType: String,
    val fps: Double,
    val width: Double?,
    val height: Double?,
    val startTime: Double,
    val clientFileId: String,
    val uploadFile: UploadFile?
)
