/*
 * Result is either no transcoding at all, or the target dimensions, bitrate and image quality.
 */
package com.beldarex.transcoding

sealed class TranscodingInfo {

    object NoTranscoding : TranscodingInfo()

    data class TranscodingData(
        val width: Int,
        val height: Int,
        val bitrate: Long,
        val transcodeImageQuality: Int,
    ) : TranscodingInfo()
}
