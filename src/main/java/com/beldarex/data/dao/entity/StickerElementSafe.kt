/*
 * Abstract base for stickers that adds timing, a fullDuration flag and bgAlpha.
 */
package com.beldarex.data.dao.entity

import com.beldarex.domain.model.storyboard.CompositionId

/**
 * compositionTiming may be null; only id, zindex, rect and sceneId go to CompositionSafe.
 */
abstract class StickerElementSafe constructor(
    id: CompositionId,
    zindex: Int,
    val compositionTiming: CompositionTimingSafe?,
    val fullDuration: Boolean,
    rect: RectSafe,
    sceneId: String,
    val bgAlpha: Int
) : CompositionSafe(id, zindex, rect, sceneId)
