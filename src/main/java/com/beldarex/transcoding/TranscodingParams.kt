package com.beldarex.transcoding

/**
 * [TranscodingParams] represents the parameters for a media transcoding operation.
 *
 * @property filePathSrc The path of the source file.
 * @property filePathDest The path of the destination file, or null if not specified.
 * @property pixels The size of the output media in total number of pixels.
 * @property bitrate The bitrate of the output media, or null if not specified.
 * @property fps The frames per second of the output media, or null if not specified.
 * @property transcodeQuality The quality of the transcoding for an image, optional.
 */
data class TranscodingParams(
    val filePathSrc: String,
    var filePathDest: String? = null,
    val pixels: Int,
    val bitrate: Long?,
    val fps: Float?,
    val duration: Duration? = null,
    val transcodeQuality: Int? = null,
)
