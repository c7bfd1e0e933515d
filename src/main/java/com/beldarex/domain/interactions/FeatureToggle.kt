package com.beldarex.domain.interactions

/**
 * Every check suspends because its value comes from dynamic config.
 */
interface FeatureToggle {

    /**
     * Returns dynamic config status for Drop Shadow feature
     */
    suspend fun canDropShadow(): Boolean

    /**
     * Returns dynamic config status for Text Highlight feature
     */
    suspend fun canHighlightText(): Boolean

    /**
     * Returns dynamic config status for opening the image sticker gallery
     */
    suspend fun canOpenImageStickerGallery(): Boolean

    /**
     * Returns dynamic config status for showing the bad footage report option
     */
    suspend fun showSendBadFootageReport(): Boolean
}
