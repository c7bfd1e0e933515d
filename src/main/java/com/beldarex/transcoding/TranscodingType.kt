package com.beldarex.transcoding

/**
 * `TranscodingType` is an enum class that represents the type of media to be transcoded.
 * It can be either image or video.
 */
enum class TranscodingType {
    /**
     * Selects the image path; transcode defaults to VIDEO when omitted.
     */
    IMAGE,
    VIDEO,
}
