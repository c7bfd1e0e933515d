package com.beldarex.presentation.extensions

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.AttrRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.beldarex.presentation.ui.base.view.themeColor
import kotlin.random.Random

/**
 * Walks up from this view and returns the nearest CoordinatorLayout or the content FrameLayout,
 * falling back to the topmost other FrameLayout found on the way.
 */
fun View?.findSuitableForSnackbarView(): ViewGroup? {
    var view: View? = this
    var fallback: ViewGroup? = null

    // Keeps overwriting fallback while climbing, so the topmost FrameLayout below the root wins.
    do {
        if (view is CoordinatorLayout) {
            // We've found a CoordinatorLayout, use it
            return view
        } else if (view is FrameLayout) {
            if (view.id == android.R.id.content) {
                // If we've hit the decor content view, then we didn't find a CoL in the
                // hierarchy, so use it.
                return view
            } else {
                // It's not the content view but we'll use it as our fallback
                fallback = view
            }
        }

        if (view != null) {
            // Else, we will loop and crawl up the view hierarchy and try to find a parent
            val parent = view.parent
            // Stops at the root, whose parent is not a View.
            view = if (parent is View) parent else null
        }
    } while (view != null)

    // If we reach here then we didn't find a CoL or a suitable content view so we'll fallback
    return fallback
}

/**
 * Sets the color of a vector drawable src for an ImageView
 *
 * @param colorAttr the color represented as an attr
 */
fun View?.setVectorTint(@AttrRes colorAttr: Int) {
    (this as? ImageView)?.let { imageView ->
        imageView.drawable?.let {
            // Tints the drawable in place; a shared drawable may change its other users too.
            with(it) {
                imageView.context?.let {
                    setTint(it.themeColor(colorAttr))
                }
            }
        }
    }
}

/**
 * Gets a color from the Theme
 *
 * @param resId the attr to get the color for
 */
fun View.themeColor(@AttrRes resId: Int): Int {
    // In the layout preview, theme lookup is avoided and a random colour is returned; nextInt's
    // upper bound is exclusive, so channels stay in 0..254.
    return if (isInEditMode) {
        Color.rgb(
            Random.nextInt(0, 255),
            Random.nextInt(0, 255),
            Random.nextInt(0, 255),
        )
    } else context.themeColor(resId)
}
