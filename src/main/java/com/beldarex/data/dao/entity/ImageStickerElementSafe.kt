/*
 * Image sticker. Id, zindex, timing, fullDuration, rect, sceneId and bgAlpha go to
 * StickerElementSafe. Source, original size, rotation, flip, animation and layers stay here as
 * read-only properties.
 */
package com.beldarex.data.dao.entity

import com.beldarex.domain.model.storyboard.CompositionId

/**
 * globalId, subtype, isAnimated and layers are nullable; every other property here must be given.
 */
class ImageStickerElementSafe constructor(
    id: CompositionId,
    zindex: Int,
    compositionTiming: CompositionTimingSafe?,
    fullDuration: Boolean,
    rect: RectSafe,
    sceneId: String,
    bgAlpha: Int,
    val globalId: String?,
    val url: String,
    val sourceHash: String,
    val subtype: String?,
    val widthOrigin: Int,
    val heightOrigin: Int,
    val rotate: Int,
    val flip: FlipSafe,
    val animation: StickerAnimationSafe,
    val isGalleryImageSticker: Boolean,
    val isAnimated: Boolean?,
    val layers: CompositionLayersSafe?
) : StickerElementSafe(id, zindex, compositionTiming, fullDuration, rect, sceneId, bgAlpha)
