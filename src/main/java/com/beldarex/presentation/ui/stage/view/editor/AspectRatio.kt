/*
 * Converts between editor aspect ratios and the domain Ratio in both directions; value is width
 * over height, so R9x16 is 0.5625.
 */
package com.beldarex.presentation.ui.stage.view.editor

import com.beldarex.domain.model.storyboard.Ratio

enum class AspectRatio(val value: Float) {
    R9x16(9.0f / 16.0f),
    R16x9(16.0f / 9.0f),
    R1x1(1.0f);

    fun toRatio() = when (this) {
        R16x9 -> Ratio.LANDSCAPE
        R9x16 -> Ratio.PORTRAIT
        R1x1 -> Ratio.SQUARE
    }

    companion object {
        fun parse(ratio: Ratio) = when (ratio) {
            Ratio.LANDSCAPE -> R16x9
            Ratio.PORTRAIT -> R9x16
            Ratio.SQUARE -> R1x1
        }
    }
}
