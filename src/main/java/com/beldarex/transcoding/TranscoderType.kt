package com.beldarex.transcoding

/**
 * The `TranscoderType` enum defines the types of transcoders that can be used for encoding/decoding media.
 *
 * This enum has three types of transcoders:
 * ## NATIVE_VIDEO
 * This transcoder is used to perform video transcoding on the native Android platform.
 * The media codec used for this transcoder is `h264`.
 *
 * ## NATIVE_IMAGE
 * This transcoder is used to perform image transcoding on the native Android platform.
 * The media codec used for this transcoder is `android_image_transcoder`.
 *
 * ## FFMPEG
 * This transcoder is used to perform transcoding using the FFmpeg library.
 * The media codec used for this transcoder is `h263`.
 */
enum class TranscoderType(val mediaCodec: String) {
    /**
     * The mediaCodec string is what gets written into journal rows, so changing it breaks matching
     * of earlier entries.
     */
    NATIVE_VIDEO("h264"),
    NATIVE_IMAGE("android_image_transcoder"),
    /**
     * Fallback transcoder selected by TranscoderFallbackType.FFMPEG.
     */
    FFMPEG("h263"),
}
