package com.beldarex.presentation.ui.stage.view.sticker

import android.content.res.Resources

/**
 * Density-independent pixels to pixels of the screen, e.g. 5 on a density 2 screen gives 10.
 */
internal val Int.toPx: Float
    get() = this * Resources.getSystem().displayMetrics.density
