/*
 * Image element that sends every media field up to MediaElementSafe and adds only its own optional
 * layers.
 */
package com.beldarex.data.dao.entity

import com.beldarex.domain.model.storyboard.CompositionId

/**
 * Arguments go to MediaElementSafe in that class's parameter order, not this constructor's order,
 * so moving them changes which field gets which value.
 */
class ImageElementSafe constructor(
    id: CompositionId,
    zindex: Int,
    rect: RectSafe,
    sceneId: String,
    sourceHash: String,
    url: String,
    thumb: String,
    sourceFootageRect: RectSafe,
    manualCrop: Boolean,
    bgColor: String,
    innerMediaRect: RectSafe,
    val layers: CompositionLayersSafe?
) : MediaElementSafe(id, zindex, rect, sceneId, bgColor, innerMediaRect, sourceHash, url, thumb, sourceFootageRect, manualCrop)
