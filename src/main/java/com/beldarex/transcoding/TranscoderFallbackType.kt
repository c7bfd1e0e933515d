package com.beldarex.transcoding

/**
 * TranscoderFallbackType is an enumeration of the possible fallback transcoders
 * that can be used in the event that the original transcoder fails.
 *
 * NONE means that no fallback transcoder will be used.
 * FFMPEG means that the ffmpeg transcoder will be used as the fallback.
 */
enum class TranscoderFallbackType {
    /**
     * Passed to onTranscodingStarted so listeners know whether a retry with FFMPEG may follow a
     * failure.
     */
    NONE, FFMPEG
}
