package com.beldarex.valvono.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.beldarex.valvono.dpToPixel
import com.beldarex.valvono.dpToPixelFloat
import com.beldarex.valvono.managers.TourNavigator
import com.beldarex.valvono.model.Tour

/**
 * The popup content of one tour point: title, message, a next button and an optional dismiss
 * button, inside a rounded frame drawn with the rainbow gradient.
 */
@SuppressLint("ViewConstructor")
class RainbowTourPointView(
    context: Context,
    private val navigator: TourNavigator,
    tourPoint: Tour.Point
) : LinearLayout(context) {

    private val frameWidth = 3.dpToPixelFloat()
    private val corner = 12.dpToPixelFloat()
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = frameWidth
    }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val frame = RectF()

    init {
        orientation = VERTICAL
        setWillNotDraw(false)
        val padding = 16.dpToPixel()
        setPadding(padding, padding, padding, padding)

        tourPoint.title?.let { addView(text(it, 16f)) }
        tourPoint.message?.let { addView(text(it, 14f)) }

        val buttons = LinearLayout(context).apply { gravity = Gravity.END }
        tourPoint.dismissButtonText?.let { label ->
            buttons.addView(Button(context).apply {
                text = label
                setOnClickListener { navigator.dismissNavigation() }
            })
        }
        buttons.addView(Button(context).apply {
            text = tourPoint.nextButtonText
            setOnClickListener { navigator.navigateNext() }
        })
        addView(buttons)
    }

    private fun text(value: String, sizeSp: Float) = TextView(context).apply {
        text = value
        textSize = sizeSp
        setTextColor(Color.BLACK)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val inset = frameWidth / 2
        frame.set(inset, inset, w - inset, h - inset)
        framePaint.shader = LinearGradient(
            0f, 0f, w.toFloat(), h.toFloat(),
            rainbowColors, rainbowColorsPosition, Shader.TileMode.CLAMP
        )
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRoundRect(frame, corner, corner, fillPaint)
        canvas.drawRoundRect(frame, corner, corner, framePaint)
        super.onDraw(canvas)
    }
}
