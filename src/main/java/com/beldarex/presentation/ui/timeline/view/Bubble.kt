/*
 * Builds and paints the bubble's outline shapes as a Drawable. All paths are built once in init
 * from the given rectangle and sizes, so any change needs a new instance. When strokeWidth is
 * positive, a full-size path in the stroke colour is painted first, and the fill path, inset by
 * strokeWidth, is painted on top, leaving a visible border. In multi-bubble mode, a taller,
 * arrowless outline starting higher by counterBottomSpace is painted behind everything else. draw
 * paints the layers from back to front: multi-bubble stroke, multi-bubble line, stroke, fill.
 */
package com.beldarex.presentation.ui.timeline.view

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * rect is in the coordinates of the canvas passed to draw; draw does not read bounds set through
 * setBounds.
 */
class Bubble(
    private val rect: RectF,
    private val arrowWidth: Float,
    private val cornersRadius: Float,
    private val counterHeight: Float,
    private val counterBottomSpace: Float,
    private val arrowHeight: Float,
    private val arrowPosition: Float,
    private val strokeWidth: Float,
    private val isCircleBubble: Boolean = false,
    private val isMultiBubble: Boolean = false,
    private val strokeColor: Int,
    multiBubbleLineColor: Int,
    bubbleColor: Int,
    arrowDirection: BubbleArrowDirection
) : Drawable() {

    /**
     * Fill path; it is inset by strokeWidth when a stroke exists.
     */
    private val path = Path()
    /**
     * Built only when strokeWidth is positive; otherwise it stays null and draw skips it.
     */
    private var strokePath: Path? = null
    private var multiBubbleStrokePath: Path? = null
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val multiBubbleLinePath: Path = Path()
    private val multiBubbleLinePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var multiBubbleStrokePaint: Paint? = null
    private var strokePaint: Paint? = null

    /**
     * Paint colours are set before initMultiBubble, and the multi-bubble paths are built whatever
     * isMultiBubble says.
     */
    init {
        paint.color = bubbleColor
        multiBubbleLinePaint.color = multiBubbleLineColor
        initMultiBubble()
        if (strokeWidth > 0) {
            strokePath = Path()
            strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = strokeColor }
            // The fill is inset by strokeWidth and the stroke path is built at full size, so the
            // stroke shows only as a rim around the fill.
            initPath(arrowDirection, path, strokeWidth)
            initPath(arrowDirection, strokePath, 0f)
        } else {
            initPath(arrowDirection, path, 0f)
        }
    }

    /**
     * Rounded body with a downward arrow whose top edge sits below the counter area. Each arcTo
     * uses an oval about cornersRadius wide, and Path.arcTo joins the current point to the arc
     * start with a straight line.
     */
    private fun initBottomRoundedPath(
        rect: RectF,
        path: Path?,
        strokeWidth: Float,
    ) {

        // A null path leaves this call with no effect.
        path?.apply {
            // Starts on the top edge just past the top-left corner, lowered by the counter height
            // and gap so the counter fits above the body.
            moveTo(
                rect.left + cornersRadius + strokeWidth,
                rect.top + counterHeight + counterBottomSpace + strokeWidth,
            )
            lineTo(
                rect.width() - cornersRadius - strokeWidth,
                rect.top + counterHeight + counterBottomSpace + strokeWidth,
            )
            //Top Right Corner's Arc
            arcTo(
                RectF(
                    rect.right - cornersRadius,
                    rect.top + counterHeight + counterBottomSpace + strokeWidth,
                    rect.right - strokeWidth,
                    rect.top + counterHeight + counterBottomSpace + cornersRadius,
                ),
                270F,
                90F
            )
            //Right line
            lineTo(
                rect.right - strokeWidth,
                rect.bottom - arrowHeight - cornersRadius - strokeWidth,
            )

            //Bottom Right Corner's Arc
            arcTo(
                RectF(
                    rect.right - cornersRadius,
                    rect.bottom - cornersRadius - arrowHeight,
                    rect.right - strokeWidth,
                    rect.bottom - arrowHeight - strokeWidth,
                ),
                0F,
                90F
            )
            //Bottom line
            if (isCircleBubble) {
                lineTo(
                    rect.left + arrowWidth + arrowPosition - strokeWidth / 2 + arrowHeight / 2,
                    rect.bottom - arrowHeight - strokeWidth - arrowHeight / 2
                )
            } else {
                // Right end of the arrow base: with arrowWidth 8, arrowPosition 46 and no stroke,
                // the base runs from x 54 to 46 and the tip is at x 50 on the bottom edge.
                lineTo(
                    rect.left + arrowWidth + arrowPosition - strokeWidth / 2,
                    rect.bottom - arrowHeight - strokeWidth
                )
            }
            //Arrow tip
            lineTo(
                rect.left + arrowPosition + arrowWidth / 2,
                rect.bottom - 2 * strokeWidth
            )
            // Left end of the arrow base, closing the triangle; each stroke width raises the tip
            // by twice its value.
            lineTo(
                rect.left + arrowPosition + strokeWidth / 2,
                rect.bottom - arrowHeight - strokeWidth
            )

            // Bottom line after arrow
            if (isCircleBubble) {
                // The circle variant raises the bottom edge by half the arrow height;
                // BaseBubbleLayout always passes false here.
                lineTo(
                    rect.left +
                            Math.min(
                                cornersRadius,
                                arrowPosition
                            ) + strokeWidth - arrowHeight / 2,
                    rect.bottom - arrowHeight - strokeWidth - arrowHeight / 2
                )
            } else {
                // min keeps this point left of the arrow when arrowPosition is smaller than the
                // corner radius; with the default 8 dp width and 4 dp height, arrowWidth / 2
                // equals arrowHeight, so y matches the base line.
                lineTo(
                    rect.left +
                            Math.min(
                                cornersRadius,
                                arrowPosition
                            ) + strokeWidth - arrowHeight,
                    rect.bottom - strokeWidth - arrowWidth / 2,
                )
            }
            //Bottom Left Corner's Arc
            arcTo(
                RectF(
                    rect.left + strokeWidth,
                    rect.bottom - cornersRadius - arrowHeight,
                    rect.left + cornersRadius,
                    rect.bottom - arrowHeight - strokeWidth,
                ),
                90F,
                90F
            )
            //Left line
            lineTo(
                rect.left + strokeWidth,
                rect.top + counterHeight + counterBottomSpace + cornersRadius + strokeWidth,
            )
            //Top Left Corner's Arc
            arcTo(
                RectF(
                    rect.left + strokeWidth,
                    rect.top + counterHeight + counterBottomSpace + strokeWidth,
                    rect.left + cornersRadius,
                    rect.top + counterBottomSpace + counterHeight + cornersRadius
                ),
                180F,
                90F
            )
            // close joins the top-left arc back to the starting point.
            close()
        }
    }

    /**
     * Square-cornered body with the same arrow, used when the radius is too small for the rounded
     * shape; it has no counter space at the top.
     */
    private fun initBottomSquarePath(
        rect: RectF,
        path: Path?,
        strokeWidth: Float,
    ) {

        path?.apply {
            //Start
            moveTo(rect.left + strokeWidth, rect.top + strokeWidth)
            //Top Line
            lineTo(rect.right - strokeWidth, rect.top + strokeWidth)
            //Right Line
            lineTo(rect.right - strokeWidth, rect.bottom - arrowHeight - strokeWidth)


            // Bottom width line
            lineTo(
                rect.left + arrowWidth + arrowPosition - strokeWidth / 2,
                rect.bottom - arrowHeight - strokeWidth
            )
            //Arrow tip
            lineTo(
                rect.left + arrowPosition + arrowWidth / 2,
                rect.bottom - strokeWidth - strokeWidth
            )
            // From the base's left end, the path moves right by half a stroke width before running
            // to the left edge.
            lineTo(
                rect.left + arrowPosition + strokeWidth / 2,
                rect.bottom - arrowHeight - strokeWidth
            )

            // Bottom Arrow line
            lineTo(
                rect.left + arrowPosition + strokeWidth,
                rect.bottom - arrowHeight - strokeWidth
            )

            // Bottom Arrow width line
            lineTo(
                rect.left + strokeWidth,
                rect.bottom - arrowHeight - strokeWidth
            )
            // Returns to the top-left start point so that close adds no diagonal.
            lineTo(rect.left + strokeWidth, rect.top + strokeWidth)
            close()
        }
    }

    /**
     * Same rounded outline without an arrow, with its top at counterHeight instead of
     * counterHeight plus counterBottomSpace, so it shows above the main body by that gap.
     */
    private fun initBubbleTopRoundedLinePath(
        rect: RectF,
        path: Path?,
        strokeWidth: Float,
    ) {

        path?.apply {
            // The bottom edge has no explicit line; the implicit straight join of the bottom-left
            // arcTo draws it.
            moveTo(
                rect.left + cornersRadius + strokeWidth,
                rect.top + counterHeight + strokeWidth,
            )
            lineTo(
                rect.width() - cornersRadius - strokeWidth,
                rect.top + counterHeight + strokeWidth,
            )
            //Top Right Corner's Arc
            arcTo(
                RectF(
                    rect.right - cornersRadius,
                    rect.top + counterHeight + strokeWidth,
                    rect.right - strokeWidth,
                    rect.top + counterHeight + cornersRadius,
                ),
                270F,
                90F
            )
            //Right line
            lineTo(
                rect.right - strokeWidth,
                rect.bottom - arrowHeight - cornersRadius - strokeWidth,
            )
            //Bottom Right Corner's Arc
            arcTo(
                RectF(
                    rect.right - cornersRadius,
                    rect.bottom - cornersRadius - arrowHeight,
                    rect.right - strokeWidth,
                    rect.bottom - arrowHeight - strokeWidth,
                ),
                0F,
                90F
            )
            //Bottom Left Corner's Arc
            arcTo(
                RectF(
                    rect.left + strokeWidth,
                    rect.bottom - cornersRadius - arrowHeight,
                    rect.left + cornersRadius,
                    rect.bottom - arrowHeight - strokeWidth,
                ),
                90F,
                90F
            )
            //Left line
            lineTo(
                rect.left + strokeWidth,
                rect.top + counterHeight + cornersRadius + strokeWidth,
            )
            //Top Left Corner's Arc
            arcTo(
                RectF(
                    rect.left + strokeWidth,
                    rect.top + counterHeight + strokeWidth,
                    rect.left + cornersRadius,
                    rect.top + counterHeight + cornersRadius
                ),
                180F,
                90F
            )
            close()
        }
    }

    /**
     * As in init, the line path is inset by strokeWidth and the stroke path is full size, so the
     * stroke colour shows as the rim.
     */
    private fun initMultiBubble() {
        multiBubbleStrokePath = Path()
        multiBubbleStrokePaint =
            Paint(Paint.ANTI_ALIAS_FLAG).apply { color = strokeColor }
        initBubbleTopRoundedLinePath(
            rect,
            multiBubbleLinePath,
            strokeWidth,
        )
        initBubbleTopRoundedLinePath(
            rect,
            multiBubbleStrokePath,
            0f
        )
    }

    private fun initPath(
        arrowDirection: BubbleArrowDirection,
        path: Path?,
        strokeWidth: Float
    ) {
        when (arrowDirection) {
            BubbleArrowDirection.BOTTOM_CENTER -> {
                // The fill (inset by strokeWidth) and the stroke path (inset 0) decide separately,
                // so when strokeWidth exceeds a positive radius only the fill becomes square.
                if (cornersRadius <= 0f || (strokeWidth > 0f && strokeWidth > cornersRadius)) {
                    initBottomSquarePath(rect, path, strokeWidth)
                } else {
                    initBottomRoundedPath(rect, path, strokeWidth)
                }
            }
        }
    }

    override fun draw(canvas: Canvas) {
        // Multi-bubble outlines are painted first so the main bubble covers all but their upper
        // band.
        if (isMultiBubble) {
            canvas.drawPath(
                multiBubbleStrokePath!!,
                multiBubbleStrokePaint!!
            )
            canvas.drawPath(multiBubbleLinePath, multiBubbleLinePaint)
        }
        if (strokeWidth > 0f) {
            strokePath?.let { path ->
                strokePaint?.let { paint ->
                    canvas.drawPath(
                        path,
                        paint
                    )
                }
            }
        }
        // The fill is painted last, over the stroke, so only the stroke's outer rim stays visible.
        canvas.drawPath(path, paint)
    }

    override fun setAlpha(alpha: Int) {
        // Alpha and colour filter reach only the fill paint; the stroke and multi-bubble paints
        // keep their own.
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    /**
     * Reported as translucent, since the rounded corners and the arrow leave transparent pixels
     * inside the rectangle.
     */
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    /**
     * The intrinsic size comes from the rectangle given at construction, truncated to whole
     * pixels.
     */
    override fun getIntrinsicWidth(): Int = rect.width().toInt()

    override fun getIntrinsicHeight(): Int = rect.height().toInt()
}
