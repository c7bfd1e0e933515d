/*
 * A sticker entry with its path, an eligibility flag and an optional tier.
 */
package com.beldarex.domain.model.gallery

data class ImageStickerGalleryItem(
    val id: String,
    val path: String,
    val name: String,
    val isEligible: Boolean,
    val tier: String?,
)
