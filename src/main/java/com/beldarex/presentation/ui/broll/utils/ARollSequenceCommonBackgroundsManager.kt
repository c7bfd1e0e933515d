package com.beldarex.presentation.ui.broll.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.themeColor
import com.beldarex.presentation.ui.broll.BRollItem
import com.beldarex.presentation.ui.broll.widget.PositionToMove

/**
 * The connectors that join the items of one a-roll sequence (the a-roll and its b-rolls) where
 * they stand next to each other on a row: the gap between them is filled and underlined.
 */
class ARollSequenceCommonBackgroundsManager(context: Context) {

    private class Connector(val aRollId: String, val rect: RectF, val lineY: Float)

    private val connectors = mutableListOf<Connector>()
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = context.getColor(R.color.core_black_20) }
    private val highlightPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = context.themeColor(R.attr.colorAccent) }
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = context.resources.getDimension(R.dimen.bRollARollSequenceLineStrokeSize)
        color = context.getColor(R.color.core_old_secondary_4)
    }

    fun add(item: BRollItem, fromX: Float, toX: Float, lineY: Int, top: Int, bottom: Int) {
        val aRollId = aRollIdOf(item) ?: return
        connectors.add(Connector(aRollId, RectF(fromX, top.toFloat(), toX, bottom.toFloat()), lineY.toFloat()))
    }

    /**
     * Rebuilds the connectors for a new list laid out in rects.
     */
    fun calculate(newList: List<BRollItem>, rects: List<Rect>) {
        clear()
        newList.forEachIndexed { index, item ->
            val left = rects.getOrNull(index) ?: return@forEachIndexed
            val right = rects.getOrNull(index + 1) ?: return@forEachIndexed
            val next = newList.getOrNull(index + 1)
            if ((item is BRollItem.ARoll || item is BRollItem.BRoll) && next is BRollItem.BRoll && right.top == left.top) {
                add(item, left.right.toFloat(), right.left.toFloat(), left.bottom, left.top, left.bottom)
            }
        }
    }

    fun clear() {
        connectors.clear()
    }

    fun draw(
        canvas: Canvas,
        isDraggingARoll: Boolean,
        draggingARoll: BRollItem.ARoll?,
        targetARoll: BRollItem.ARoll?,
        positionToMove: PositionToMove?,
        isDiffUtilsAnimating: Boolean,
        highlighted: Sequence<String>
    ) {
        if (isDiffUtilsAnimating) return
        val highlightedIds = highlighted.toSet() + listOfNotNull(targetARoll?.sceneModel?.id, positionToMove?.aRoll?.sceneModel?.id)
        connectors.forEach {
            // A dragged a-roll takes its sequence along, so its connectors are not drawn.
            if (isDraggingARoll && it.aRollId == draggingARoll?.sceneModel?.id) return@forEach
            canvas.drawRect(it.rect, if (it.aRollId in highlightedIds) highlightPaint else fillPaint)
            canvas.drawLine(it.rect.left, it.lineY - linePaint.strokeWidth, it.rect.right, it.lineY - linePaint.strokeWidth, linePaint)
        }
    }

    private fun aRollIdOf(item: BRollItem) = when (item) {
        is BRollItem.ARoll -> item.sceneModel.id
        is BRollItem.BRoll -> item.aRoll.sceneModel.id
        else -> null
    }
}
