package com.beldarex.presentation.ui.base.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The selection frame over a media sticker: a stroke along its bounds in the given paint, drawn only
 * while shown.
 */
class CornerStrokeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private var paint: Paint? = null
    private var show = false

    fun setPaint(paint: Paint) {
        this.paint = paint
        invalidate()
    }

    fun setShow(show: Boolean) {
        this.show = show
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val paint = paint ?: return
        if (!show) return
        // The stroke is centred on the path, so it is inset by half its width to stay inside.
        val inset = paint.strokeWidth / 2
        canvas.drawRect(inset, inset, width - inset, height - inset, paint)
    }
}
