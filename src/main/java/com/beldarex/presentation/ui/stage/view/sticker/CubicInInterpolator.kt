/*
 * Ease-in interpolator that cubes its input, so 0.5 maps to 0.125.
 */
package com.beldarex.presentation.ui.stage.view.sticker

import android.view.animation.Interpolator

internal class CubicInInterpolator : Interpolator {
    override fun getInterpolation(x: Float): Float {
        return x * x * x
    }
}
