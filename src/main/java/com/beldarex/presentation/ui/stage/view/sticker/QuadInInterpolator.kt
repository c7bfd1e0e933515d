/*
 * Ease-in curve returning the square of the input, so 0.5 gives 0.25.
 */
package com.beldarex.presentation.ui.stage.view.sticker

import android.view.animation.Interpolator

private class QuadInInterpolator : Interpolator {

    override fun getInterpolation(x: Float) = x * x
}
