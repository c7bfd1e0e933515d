package com.beldarex.presentation.ui.timeline.view

import android.view.View
import com.beldarex.presentation.ui.base.view.invisible
import com.beldarex.presentation.ui.base.view.visible

/**
 * Hiding clears shouldShowBubble first, so a bubble that is already gone stays gone and is not
 * made merely invisible.
 */
fun BaseBubbleLayout.hideInMultiBubble() {
    this.shouldShowBubble = false
    if (visibility == View.VISIBLE) {
        invisible()
    }
    setMultibubble(false)
}

/**
 * Only an invisible bubble is made visible again; a bubble set to gone stays gone even though
 * shouldShowBubble becomes true.
 */
fun BaseBubbleLayout.showFromMultiBubble(showCounter: Boolean = false) {
    this.shouldShowBubble = true
    if (visibility == View.INVISIBLE) {
        visible()
    }
    if (showCounter) {
        setMultibubble(true)
    } else {
        setMultibubble(false)
    }
}
