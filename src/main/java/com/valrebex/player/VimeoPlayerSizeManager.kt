package com.valrebex.player

import android.util.Size

import androidx.annotation.IntRange

import kotlin.Pair

/**
 * Simple helper to provide a proper sizes to not square players to be determined at runtime.
 */
@Deprecated("Use PlaybackControlView instead")
object VimeoPlayerSizeManager {

    /**
     * Provides player optimum resolution to avoid black spaces while enlarging or shrinking content size.
     *
     * @param displaySize              - container's size e.g. of parental [android.view.View] or [android.app.Activity]
     * @param videoSize                - video's size used to define its aspect ratio.
     * @param videoPlayerMargin        - [Int] value presenting possible margin in pixels
     * @param videoPlayerPadding       - [Int] value presenting possible side padding in pixels
     * @param videoPlayerBottomPadding - [Int] value presenting possible bottom side padding in pixels
     * @param playerMaxHeight          - [Int] value presenting maximum height of the [android.view.View] in pixels
     * @param ratio                    - value presenting possible [Ratio] of the [android.view.View]
     * @return Proper [Size] for using with [android.view.View] to not get black spaces.
     */
    fun assemble(
        displaySize: Pair<Int, Int>,
        videoSize: Pair<Int, Int>,
        @IntRange(from = 0) videoPlayerMargin: Int, @IntRange(from = 0) videoPlayerPadding: Int, @IntRange(from = 0) videoPlayerBottomPadding: Int,
        @IntRange(from = 0) playerMaxHeight: Int, ratio: Ratio
    ): Size {

        // Scale factor that fits the video width into the display minus a margin on both sides.
        // For example, display 1080, margin 20, video 1920 gives 1040 / 1920 ≈ 0.5417.
        val adjW = (displaySize.first.minus(videoPlayerMargin.times(2))).toFloat().div(videoSize.first)
        val w = videoSize.first.toFloat().times(adjW).div(ratio.coefficient)
        // Scaled height. With the example, 1080 × 0.5417 ≈ 585 for LANDSCAPE (coefficient 1).
        val adjH = (videoSize.second.toFloat().times(adjW)).div(ratio.coefficient)

        return when {
            // PORTRAIT always scales to playerMaxHeight, even when the height already fits.
            adjH > playerMaxHeight || ratio == Ratio.PORTRAIT
            -> {
                // Shrinks or enlarges both sides by the same factor, so the result height equals
                // playerMaxHeight and the aspect ratio is kept. For example, max 500 with adjH 585
                // gives ≈ 0.855, so the width becomes about 889 before padding.
                val adjUs = playerMaxHeight.toFloat().div(adjH)
                Size((w.times(adjUs).plus(videoPlayerPadding.times(2))).toInt(), (adjH.times(adjUs).plus(videoPlayerBottomPadding)).toInt())
            }

            else -> Size((w.plus(videoPlayerPadding.times(2))).toInt(), (adjH.plus(videoPlayerBottomPadding)).toInt())
        }
    }
}
