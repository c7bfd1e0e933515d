/*
 * Value describing a video's dimensions, size, duration, frame rate and bitrate; the codec
 * defaults to null.
 */
package com.beldarex.transcoding

data class VideoInfo(
    val width: Int,
    val height: Int,
    val fileSize: Long,
    val duration: Long,
    val fps: Float,
    val bitrate: Int,
    val format: String?,
    val mediaCodec: String? = null,
)
