/*
 * Declares three callbacks that pass trim or seek values as Float times. The seek callback also
 * carries a StickerSeekTime and a list of bubble ids.
 */
package com.beldarex.presentation.ui.timeline.view

interface TimelineSeekListener {

    fun onStickerTrimmed(bubbleId: String, newStartTime: Float, newEndTime: Float)
    fun onTrimValuesChanged(
        startTime: Float,
        endTime: Float,
        absStart: Float,
        absEnd: Float
    )

    fun onSeekChanged(
        currentTime: StickerSeekTime,
        isPlaying: Boolean,
        bubblesToDisplay: List<String>,
        duration: Float
    )
}
