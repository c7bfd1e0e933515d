package share

/**
 * What a share hands on: the video's link, its review link or its embed code. Passed between
 * sheets by ordinal, so the order of the constants is part of the saved state.
 */
enum class Intention {
    SHARE_VIDEO_LINK,
    SHARE_REVIEW_LINK,
    SHARE_EMBED_CODE
}
