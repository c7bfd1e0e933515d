/*
 * Contract for a container exposing its item views, reacting to diff animation start and end, and
 * computing item rects.
 */
package com.beldarex.presentation.ui.broll.widget

import android.graphics.Rect
import com.beldarex.presentation.ui.broll.BRollItem

internal interface BRollViewGroup {
    val itemViews: Sequence<BRollItemView>

    fun onDiffUtilsAnimationFinished()

    fun onDiffUtilsAnimationStarted(newList: List<BRollItem>, changingIndexes: Collection<Int>)

    fun calculateRectsForDiffUtils(itemsCount: Int): List<Rect>
}
