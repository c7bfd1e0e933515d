package com.beldarex.data.api.adapter

import com.beldarex.data.api.entity.response.storyboard.Composition
import com.beldarex.data.api.entity.response.storyboard.CompositionType
import com.beldarex.data.api.entity.response.storyboard.ImageElement
import com.beldarex.data.api.entity.response.storyboard.ImageStickerElement
import com.beldarex.data.api.entity.response.storyboard.TextStyleElement
import com.beldarex.data.api.entity.response.storyboard.UnsupportedComposition
import com.beldarex.data.api.entity.response.storyboard.VideoElement
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

/**
 * Reads a composition element by its "type" wire name (CompositionType.jsonName); an unknown type
 * reads as an [UnsupportedComposition].
 */
fun compositionElementsAdapter(): PolymorphicJsonAdapterFactory<Composition> =
    PolymorphicJsonAdapterFactory.of(Composition::class.java, "type")
        .withSubtype(TextStyleElement::class.java, CompositionType.TEXT_STYLE_ELEMENT.jsonName)
        .withSubtype(ImageElement::class.java, CompositionType.IMAGE_ELEMENT.jsonName)
        .withSubtype(ImageStickerElement::class.java, CompositionType.IMAGE_STICKER_ELEMENT.jsonName)
        .withSubtype(ImageStickerElement::class.java, CompositionType.GALLERY_IMAGE_STICKER_ELEMENT.jsonName)
        .withSubtype(VideoElement::class.java, CompositionType.VIDEO_ELEMENT.jsonName)
        .withDefaultValue(UnsupportedComposition())
