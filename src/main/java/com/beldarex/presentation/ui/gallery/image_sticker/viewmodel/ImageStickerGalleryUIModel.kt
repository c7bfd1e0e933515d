/*
 * Sealed items for the sticker gallery list: a category header, a row holding that category's
 * stickers with its expanded flag, and a single sticker. Each subclass passes an id to the base,
 * whose equals compares the runtime class and id.
 */
package com.beldarex.presentation.ui.gallery.image_sticker.viewmodel

sealed class ImageStickerGalleryUIModel(internal open val id: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ImageStickerGalleryUIModel
        return id == other.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    data class Category(
        override val id: String,
        val title: String
    ) : ImageStickerGalleryUIModel(id + title)

    /**
     * Stickers does not override id, so its id is the category id it was built with.
     */
    data class Stickers(
        private val categoryId: String,
        val stickers: List<Sticker>,
        val isExpanded: Boolean
    ) : ImageStickerGalleryUIModel(categoryId)

    data class Sticker(
        override val id: String,
        val name: String,
        val path: String
    ) : ImageStickerGalleryUIModel(id)
}
