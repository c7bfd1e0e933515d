package com.beldarex.presentation.ui.base.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import com.beldarex.presentation.ui.base.dpToPixel

/**
 * Seek bar that draws its formatted value above the thumb. Progress runs from 0 to max; callers
 * add [minOffset] back where the value means more than the position.
 */
class SeekBarWithValue @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatSeekBar(context, attrs) {

    var minOffset: Int = 0

    private var formatValue: (Int) -> String = { it.toString() }

    private val valuePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = 12.dpToPixel().toFloat()
        textAlign = Paint.Align.CENTER
    }

    init {
        setPadding(paddingLeft, paddingTop + 16.dpToPixel(), paddingRight, paddingBottom)
    }

    /**
     * [onProgressChanging] gets each position while the user drags; [onProgressChanged] and
     * [onStopTrackingTouch] get the final one when the touch ends.
     */
    fun setOnSeekBarChangeListener(
        onStartTrackingTouch: (() -> Unit)? = null,
        onProgressChanging: ((Int) -> Unit)? = null,
        onProgressChanged: ((Int) -> Unit)? = null,
        formatValue: ((Int) -> String)? = null,
        onStopTrackingTouch: ((Int) -> Unit)? = null
    ) {
        formatValue?.let { this.formatValue = it }
        setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) onProgressChanging?.invoke(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                onStartTrackingTouch?.invoke()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                onProgressChanged?.invoke(seekBar.progress)
                onStopTrackingTouch?.invoke(seekBar.progress)
            }
        })
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val track = width - paddingLeft - paddingRight
        val x = paddingLeft + if (max > 0) track * progress / max.toFloat() else 0f
        canvas.drawText(formatValue(progress), x, valuePaint.textSize, valuePaint)
    }
}
