package com.beldarex.presentation.ui.broll.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import com.beldarex.presentation.ui.broll.BRollItem
import com.beldarex.presentation.ui.broll.viewholder.BRollViewHolder
import com.beldarex.presentation.ui.broll.widget.BRollItemView

/**
 * While an item is dragged, draws the empty frame of the item (its gap picture) in the slot it
 * left; the gap goes once the list has been rebuilt after the drop.
 */
class BRollItemsGapsDrawer(context: Context) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val slot = Rect()
    private var gapPicture: Bitmap? = null
    private var isAnimating = false

    fun onDragStarted(draggingView: BRollItemView) {
        reset()
        slot.set(draggingView.left, draggingView.top, draggingView.right, draggingView.bottom)
        gapPicture = draggingView.asGapPicture(BRollViewHolder.DragGroupingState.EMPTY)
    }

    fun onDiffUtilsAnimationStarted(newList: List<BRollItem>, changingIndexes: Collection<Int>, itemRects: List<Rect>) {
        isAnimating = true
    }

    fun onDiffUtilsAnimationFinished() {
        reset()
    }

    fun reset() {
        gapPicture?.recycle()
        gapPicture = null
        isAnimating = false
    }

    fun draw(
        canvas: Canvas,
        itemViews: Sequence<BRollItemView>,
        draggingView: BRollItemView?,
        draggingViewsWithOffset: List<BRollItemView>
    ) {
        if (draggingView == null || isAnimating) return
        val picture = gapPicture ?: return
        canvas.drawBitmap(picture, slot.left.toFloat(), slot.top.toFloat(), paint)
    }
}
