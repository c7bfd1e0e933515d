/*
 * Suspending transcoder contract: callers query image or video info, start transcoding under an
 * arbitrary tag and priority, and later cancel or release that work by the same tag.
 */
package com.beldarex.transcoding

import java.io.File

interface MediaTranscoder {
    suspend fun getImageInfo(file: File): ImageInfo?
    suspend fun getVideoInfo(file: File): VideoInfo?
    fun cancel(tag: Any?)
    fun onDestroy(tag: Any?)
    /**
     * When omitted, the type defaults to video and no fallback transcoder is used.
     */
    suspend fun transcode(
        tag: Any?,
        priority: Int,
        transcodingParams: TranscodingParams,
        progressListener: TranscodingProgressListener,
        transcodingType: TranscodingType = TranscodingType.VIDEO,
        transcoderFallbackType: TranscoderFallbackType = TranscoderFallbackType.NONE,
    ): File?

    suspend fun transcodeOrGetExistedMedia(
        tag: Any?,
        priority: Int,
        transcodingParams: TranscodingParams,
        transcodingType: TranscodingType = TranscodingType.VIDEO,
        progressListener: TranscodingProgressListener,
    ): File?
}
