/*
 * Abstract base for media elements that holds the source, crop and background fields.
 */
package com.beldarex.data.dao.entity

import com.beldarex.domain.model.storyboard.CompositionId

/**
 * Only id, zindex, rect and sceneId go to CompositionSafe; the rest stay here as properties.
 */
abstract class MediaElementSafe constructor(
    id: CompositionId,
    zindex: Int,
    rect: RectSafe,
    sceneId: String,
    val bgColor: String,
    val innerMediaRect: RectSafe,
    val sourceHash: String,
    val url: String,
    val thumb: String,
    val sourceFootageRect: RectSafe,
    val manualCrop: Boolean
) : CompositionSafe(id, zindex, rect, sceneId)
