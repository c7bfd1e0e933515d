/*
 * Bundles one layout with four element lists that start empty and can be reassigned.
 */
package com.beldarex.data.dao.entity

class FullLayout {
    /**
     * Reading this before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var layoutSafe : LayoutSafe

    var textStyleElements = listOf<TextStyleElementSafe>()

    var imageElements = listOf<ImageElementSafe>()

    var imageStickerElements = listOf<ImageStickerElementSafe>()

    var videoElements = listOf<VideoElementSafe>()
}
