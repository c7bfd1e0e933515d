/*
 * Lists the composition kinds; each constant stores its name string in jsonName, and only
 * UNSUPPORTED's is lowercase.
 */
package com.beldarex.data.api.entity.response.storyboard

enum class CompositionType(val jsonName: String) {
    TEXT_STYLE_ELEMENT("TextStyleElement"),
    IMAGE_ELEMENT("ImageElement"),
    IMAGE_STICKER_ELEMENT("ImageStickerElement"),
    GALLERY_IMAGE_STICKER_ELEMENT("GalleryImageStickerElement"),
    VIDEO_ELEMENT("VideoElement"),
    UNSUPPORTED("unsupported")
}
