/*
 * One page of a sticker category, with the page number and a next-page flag.
 */
package com.beldarex.domain.model.gallery

data class ImageStickerGalleryCategory(
    val id: String,
    val name: String,
    val stickers: List<ImageStickerGalleryItem>,
    val page: Int,
    val hasNextPage: Boolean,
)
