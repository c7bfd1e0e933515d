/*
 * Draws time labels above the timeline's thumbnail cells on each frame. For each attached child it
 * resolves the adapter position, then the thumbnail, then the absolute instant. That instant is
 * the scene's start offset plus the thumbnail's own start. Formatted text and measured widths are
 * reused through one shared cache. Two reusable label slots track which label was drawn last, so
 * the loop allocates nothing per frame.
 */
package com.beldarex.presentation.ui.timeline.v2

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextPaint
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.ui.timeline.v2.common.DensityScope
import com.beldarex.presentation.ui.timeline.v2.common.TimelineDuration
import com.beldarex.presentation.ui.timeline.v2.common.format
import com.beldarex.presentation.ui.timeline.v2.thumbnails.TimelineThumbnailsView

/**
 * Returns the receiver, so a rect can be reset and used in one expression.
 */
private fun RectF.update(left: Float, top: Float, right: Float, bottom: Float) = apply { set(left, top, right, bottom) }

/**
 * Draws the overall instant ("mm:ss") above the start of each visible thumbnail; a label that
 * would overlap the one drawn before it is skipped. Texts and their widths are cached.
 */
internal class TimelineInstantLabelsDecoration(
    private val densityScope: DensityScope,
    color: Int
) : RecyclerView.ItemDecoration() {

    private val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        textSize = with(densityScope) { 10.sp.toPx() }
    }
    private val spacing = with(densityScope) { 4.dp.roundToPx() }
    /**
     * One cache holds two kinds of entry: instant value to formatted text, and text to pixel
     * width. The casts on read pick the expected kind.
     */
    private val cache = TimelineInstantLabelsDecorationCache(maxSize = 200, size = 200)
    private val previous = FrameLabel()
    private val current = FrameLabel()
    private val textBounds = RectF()

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val view = parent as? TimelineThumbnailsView ?: return
        val adapter = view.adapter
        // Cleared every frame, so the first label that qualifies is always drawn.
        previous.reset()
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // Children that have no adapter position are skipped, as are positions beyond the
            // thumbnail list.
            val position = parent.getChildAdapterPosition(child).takeIf { it != RecyclerView.NO_POSITION } ?: continue
            val thumbnail = adapter.thumbnails.getOrNull(position) ?: continue
            val instant = adapter.getOverallInstantOfStart(thumbnail.scene.id) + TimelineDuration(thumbnail.start.value)
            val text = cache.get(instant.value) as String? ?: instant.format().also { cache.put(instant.value, it) }
            // Widths are floored at 1 pixel, so a label never has an empty extent for the overlap
            // test.
            val width = cache.get(text) as Int? ?: paint.measureText(text).toInt().coerceAtLeast(1).also { cache.put(text, it) }
            current.update(text, child.left.toFloat(), width, spacing)
            if (current overlaps previous) continue
            // The box is textSize tall and ends spacing pixels above the child's top. Its bottom
            // is then used as the text baseline.
            textBounds.update(current.textLeft, child.top.toFloat() - spacing - paint.textSize, current.textRight, child.top.toFloat() - spacing)
            canvas.drawText(text, textBounds.left, textBounds.bottom, paint)
            // Updated only after a draw, so each label is tested against the last one actually
            // painted, not the last one skipped.
            previous.copyFrom(current)
        }
    }
}
