package com.beldarex.domain.model.storyboard

import com.squareup.moshi.JsonClass

/**
 * Moshi generates a JSON adapter for this class from its constructor parameters. Only the nullable
 * ones (timing, globalId, subtype, isAnimated, layers) may be null. fullDuration is the one
 * mutable property.
 */
@JsonClass(generateAdapter = true)
data class ImageStickerElementModel(
    override val id: CompositionId,
    override val zindex: Int,
    override val compositionTiming: CompositionTiming?,
    override var fullDuration: Boolean,
    override val rect: Rect,
    override val bgAlpha: Int,
    val globalId: String?,
    val url: String,
    override val sourceHash: String,
    val subtype: String?,
    val widthOrigin: Int,
    val heightOrigin: Int,
    val rotate: Int,
    val flip: Flip,
    val animation: StickerAnimation,
    val isAnimated: Boolean?,
    val isGalleryImageSticker: Boolean,
    override val layers: CompositionLayers?
) : StickerElementModel(id, zindex, compositionTiming, fullDuration, rect, bgAlpha),
    WithCompositionLayers{
    /**
     * Exact, case-sensitive match on subtype, so a null or differently cased subtype returns
     * false.
     */
    fun isBrandLogoWatermark() =
        subtype == "image_logowatermark"
}
