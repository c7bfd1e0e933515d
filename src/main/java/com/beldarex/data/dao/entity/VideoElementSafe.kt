/*
 * Describes a video element by adding mute, audio and timing fields to the shared media fields
 * that MediaElementSafe holds.
 */
package com.beldarex.data.dao.entity

import com.beldarex.domain.model.storyboard.CompositionId

/**
 * The superclass call reorders the arguments: bgColor and innerMediaRect come last here but are
 * passed fifth and sixth.
 */
class VideoElementSafe(
    id: CompositionId,
    zindex: Int,
    rect: RectSafe,
    sceneId: String,
    sourceHash: String,
    url: String,
    thumb: String,
    sourceFootageRect: RectSafe,
    val muted: Boolean,
    val hasAudio: Boolean,
    val startTime: Float,
    val endTime: Float,
    val sourceDuration: Float,
    manualCrop: Boolean,
    bgColor: String,
    innerMediaRect: RectSafe
) : MediaElementSafe(
    id,
    zindex,
    rect,
    sceneId,
    bgColor,
    innerMediaRect,
    sourceHash,
    url,
    thumb,
    sourceFootageRect,
    manualCrop
)
