/*
 * Ease-out curve 1 - (1 - x)², so 0.5 gives 0.75.
 */
package com.beldarex.presentation.ui.stage.view.sticker

import android.view.animation.Interpolator

private class QuadOutInterpolator : Interpolator {

    override fun getInterpolation(x: Float) = 1 - (1 - x) * (1 - x)
}
