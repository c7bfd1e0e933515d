/*
 * Video element of a storyboard, read through a Moshi-generated JSON adapter; it hands the shared
 * media fields to MediaElementModel and adds audio flags and a trim window in seconds.
 */
package com.beldarex.domain.model.storyboard

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoElementModel(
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
    val muted: Boolean,
    val hasAudio: Boolean,
    val startTime: Float,
    val endTime: Float,
    val sourceDuration: Float,
    var trimmed: Boolean = false,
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
    innerMediaRect = innerMediaRect
) {
    /**
     * Length of the trimmed window, e.g. start 1.5 and end 4.0 give 2.5.
     */
    val duration: Float get() = endTime - startTime

    /**
     * Truncates toward zero: 1.2345 s gives 1234 ms.
     */
    val startTimeMs get() = (startTime * 1000).toLong()
}
