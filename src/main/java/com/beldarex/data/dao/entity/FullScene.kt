/*
 * Bundles one scene with four element lists that start empty and can be reassigned.
 */
package com.beldarex.data.dao.entity

class FullScene {
    /**
     * Reading this before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var sceneSafe : SceneSafe

    var textStyleElements = listOf<TextStyleElementSafe>()

    var imageElements = listOf<ImageElementSafe>()

    var imageStickerElements = listOf<ImageStickerElementSafe>()

    var videoElements = listOf<VideoElementSafe>()
}
