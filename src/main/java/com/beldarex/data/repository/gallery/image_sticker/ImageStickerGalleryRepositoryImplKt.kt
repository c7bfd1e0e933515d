/*
 * Copies gallery API response categories and their stickers field by field into domain models,
 * keeping each category's page and hasNextPage.
 */
package com.beldarex.data.repository.gallery.image_sticker

import com.beldarex.data.api.entity.response.gallery.ImageStickerGalleryResponse
import com.beldarex.domain.model.gallery.ImageStickerGalleryCategory
import com.beldarex.domain.model.gallery.ImageStickerGalleryItem

internal fun ImageStickerGalleryResponse.Category.toDomain() =
    ImageStickerGalleryCategory(
        id = id,
        name = name,
        stickers = stickers.map { it.toDomain() },
        page = page,
        hasNextPage = hasNextPage

    )

/**
 * Each sticker keeps its path, eligibility flag and tier unchanged.
 */
private fun ImageStickerGalleryResponse.Category.Sticker.toDomain() =
    ImageStickerGalleryItem(
        id = id,
        path = path,
        name = name,
        isEligible = isEligible,
        tier = tier
    )
