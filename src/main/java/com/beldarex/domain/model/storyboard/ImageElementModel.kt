/*
 * Image element of a storyboard composition. It passes its placement, source, crop and background
 * fields up to MediaElementModel and adds optional composition layers through
 * WithCompositionLayers. Only manualCrop is a var; every other property is read-only.
 */
package com.beldarex.domain.model.storyboard

import com.squareup.moshi.JsonClass

/**
 * With generateAdapter set, Moshi looks up ImageElementModelJsonAdapter by name when this type is
 * serialized.
 */
@JsonClass(generateAdapter = true)
data class ImageElementModel(
        override val id: CompositionId,
        override val zindex: Int,
        override val rect: Rect,
        override val sourceHash: String,
        override val url: String,
        override val thumb: String,
        override val sourceFootageRect: Rect,
        override var manualCrop: Boolean,
        override val bgColor: String,
        override val innerMediaRect: Rect,
        override val layers: CompositionLayers?,
) : MediaElementModel(
        id = id,
        zindex = zindex,
        rect = rect,
        sourceHash = sourceHash,
        url = url,
        thumb = thumb,
        sourceFootageRect = sourceFootageRect,
        manualCrop = manualCrop,
        bgColor = bgColor,
        innerMediaRect = innerMediaRect,
), WithCompositionLayers
