/*
 * Immutable value holding a media file's dimensions, codecs, frame rate and bitrate.
 */
package com.beldarex.transcoding

data class FileMetadata(
    val width: Int,
    val height: Int,
    val videoCodec: String,
    val audioCodec: String,
    val fps: Float,
    val bitrate: Int
)
