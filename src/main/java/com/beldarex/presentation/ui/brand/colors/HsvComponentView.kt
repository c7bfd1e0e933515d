package com.beldarex.presentation.ui.brand.colors

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.beldarex.presentation.ui.base.dpToPixelFloat

/**
 * A horizontal bar for one HSV component of an [ObservableColor]: the bar shows the colours the
 * component can take with the other two kept, the thumb marks the current value, and dragging
 * sets it.
 */
internal abstract class HsvComponentView(
    context: Context,
    attrs: AttributeSet?,
    private val component: Int,
    private val max: Float
) : View(context, attrs), ColorObserver {

    private var color: ObservableColor? = null
    private val hsv = floatArrayOf(0f, 0f, 0f)

    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3.dpToPixelFloat()
        setColor(Color.WHITE)
    }
    private val bar = RectF()

    fun observeColor(color: ObservableColor) {
        this.color?.removeObserver(this)
        this.color = color
        color.addObserver(this)
        updateColor(color)
    }

    override fun updateColor(observableColor: ObservableColor) {
        Color.colorToHSV(observableColor.color, hsv)
        invalidate()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        color?.removeObserver(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        color?.addObserver(this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = resolveSize(32.dpToPixelFloat().toInt(), heightMeasureSpec)
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), height)
    }

    override fun onDraw(canvas: Canvas) {
        val inset = height / 2f
        bar.set(inset, height / 4f, width - inset, height * 3 / 4f)
        val steps = if (component == 0) 7 else 2
        val colors = IntArray(steps) { i ->
            val values = hsv.copyOf()
            values[component] = max * i / (steps - 1)
            Color.HSVToColor(values)
        }
        barPaint.shader = LinearGradient(bar.left, 0f, bar.right, 0f, colors, null, Shader.TileMode.CLAMP)
        canvas.drawRoundRect(bar, bar.height() / 2, bar.height() / 2, barPaint)
        val x = bar.left + bar.width() * hsv[component] / max
        canvas.drawCircle(x, height / 2f, height / 2f - thumbPaint.strokeWidth, thumbPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val color = color ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                parent?.requestDisallowInterceptTouchEvent(event.actionMasked != MotionEvent.ACTION_UP)
                val fraction = if (bar.width() > 0) ((event.x - bar.left) / bar.width()).coerceIn(0f, 1f) else 0f
                hsv[component] = fraction * max
                // Kept from this view's own values, so the hue survives a grey colour.
                color.updateColor(Color.HSVToColor(hsv), this)
                invalidate()
            }
            else -> return false
        }
        return true
    }
}

internal class HueView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    HsvComponentView(context, attrs, component = 0, max = 360f)

internal class SaturationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    HsvComponentView(context, attrs, component = 1, max = 1f)

internal class BrightnessView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    HsvComponentView(context, attrs, component = 2, max = 1f)
