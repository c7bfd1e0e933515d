/*
 * Draws snapping guides for a view being dragged in the editor and reports which guides it snaps
 * to. Grid items are lines, either horizontal or vertical, and centers. On each draw, the moving
 * element's corners and center, which onMoving sets from the matrix calculator, are tested against
 * every item's tolerance band. The reached items are sorted by distance, and the nearest one per
 * axis is drawn and remembered. validatePosition then passes the view's translation through the
 * position validator for those remembered guides, and a short vibration fires when the reached
 * state of the chosen guides changes.
 */
package com.beldarex.presentation.ui.stage.view.editor.grid

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.view.View
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.themeColor
import com.beldarex.presentation.ui.stage.view.editor.EditorView
import com.beldarex.presentation.ui.stage.view.editor.grid.GridDirection.HORIZONTAL
import com.beldarex.presentation.ui.stage.view.editor.grid.GridDirection.VERTICAL

internal class EditorGridManager(
    private val editorView: EditorView,
    private val vibrationFeedback: EditorGridVibrationFeedback = editorView.buildVibrationFeedback(),
    private val matrixCalculator: EditorGridMatrixCalculator = EditorGridMatrixCalculatorImpl(),
    private val distanceCalculator: EditorGridDistanceCalculator = EditorGridDistanceCalculatorImpl(),
    private val positionValidator: EditorGridPositionValidator = EditorGridPositionValidatorImpl(),
    private val movingItemDrawer: EditorGridMovingItemDrawer = EditorGridMovingItemDrawerImpl()
) : EditorGridOwner {

    /**
     * Guide stroke is anti-aliased, with its width from the grid_line_stroke_width dimension and
     * its colour from the theme's colorAccent attribute.
     */
    private val paintLine: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
        .also {
            it.style = Paint.Style.STROKE
            it.strokeWidth = editorView.resources.getDimension(R.dimen.grid_line_stroke_width)
            it.color = editorView.context.themeColor(R.attr.colorAccent)
        }

    /**
     * One path is reused by Range.draw and reset before every line, so segments never build up
     * across guides.
     */
    private val path = Path()

    private val items = mutableListOf<GridItem>()

    /**
     * These hold the endpoints of the guide to draw. draw sets the spanning axis to the canvas
     * size and the update*Positions helpers set the fixed axis, so a horizontal guide at c runs
     * from (0, c) to (width, c).
     */
    private val horizontalLineRange = Range()
    private val verticalLineRange = Range()

    /**
     * These tolerance bands are used by calculateLine. For a horizontal line at coordinate 100
     * with gap 8, yFrom..yTo becomes 92..108, so a corner at y 95 reaches it.
     */
    private val horizontalGapRange = Range()
    private val verticalGapRange = Range()

    private val movingElement = MovingElement()

    /**
     * validatePosition returns this same instance on every call, so its value is overwritten by
     * the next call.
     */
    private val validatedPosition = PointF()

    init {
        // Hands the drawer this manager as its owner and the same matrix calculator that onMoving
        // uses.
        movingItemDrawer.also {
            it.setOwner(this)
            it.setMatrixCalculator(matrixCalculator)
        }
    }

    /**
     * These are the guides stored when a vibration last fired, compared on each draw with the
     * current choice to detect a change.
     */
    private var vibrateHorizontalItem: GridItem? = null
    private var vibrateVerticalItem: GridItem? = null

    /**
     * The nearest reached guide per axis from the latest draw, cleared at its start and read by
     * validatePosition.
     */
    private var horizontalItem: GridItem? = null
    private var verticalItem: GridItem? = null

    private var performVibrate = false

    private fun calculateCenter(center: GridCenter) {
        center.updatePositions()
        // The band is checked against the center's own coordinates. With coordinateX 200 and gap
        // 10, a centerX of 195 sets isReachedX, which later draws a vertical guide at x = 200.
        center.isReachedX = movingElement.centerX in center.coordinateX - center.gap..center.coordinateX + center.gap
        center.isReachedY = movingElement.centerY in center.coordinateY - center.gap..center.coordinateY + center.gap
    }

    private fun calculateLine(line: GridLine) {
        // A horizontal line is tested against the y of all four corners and a vertical one against
        // x, so a rotated element can reach a line with any corner.
        if (line.direction == HORIZONTAL) {
            line.updateHorizontalPositions()
            line.isReachedTopLeft = movingElement.topLeft.y in horizontalGapRange.yFrom..horizontalGapRange.yTo
            line.isReachedTopRight = movingElement.topRight.y in horizontalGapRange.yFrom..horizontalGapRange.yTo
            line.isReachedBottomLeft = movingElement.bottomLeft.y in horizontalGapRange.yFrom..horizontalGapRange.yTo
            line.isReachedBottomRight = movingElement.bottomRight.y in horizontalGapRange.yFrom..horizontalGapRange.yTo
            return
        }
        line.updateVerticalPositions()
        line.isReachedTopLeft = movingElement.topLeft.x in verticalGapRange.xFrom..verticalGapRange.xTo
        line.isReachedTopRight = movingElement.topRight.x in verticalGapRange.xFrom..verticalGapRange.xTo
        line.isReachedBottomLeft = movingElement.bottomLeft.x in verticalGapRange.xFrom..verticalGapRange.xTo
        line.isReachedBottomRight = movingElement.bottomRight.x in verticalGapRange.xFrom..verticalGapRange.xTo
    }

    private fun drawCenterHorizontal(canvas: Canvas, center: GridCenter) {
        // Positions are reloaded because the calculation loop left the shared ranges holding the
        // last item's values.
        center.updatePositions()
        horizontalLineRange.draw(canvas, path, paintLine)
    }

    private fun drawCenterVertical(canvas: Canvas, center: GridCenter) {
        center.updatePositions()
        verticalLineRange.draw(canvas, path, paintLine)
    }

    private fun drawLine(canvas: Canvas, line: GridLine) {
        (if (line.direction == HORIZONTAL) {
            line.updateHorizontalPositions()
            horizontalLineRange
        } else {
            line.updateVerticalPositions()
            verticalLineRange
        }).draw(canvas, path, paintLine)
    }

    private fun drawReached(
        canvas: Canvas,
        list: List<GridItem>
    ) {
        // Items arrive nearest first, so the first item claiming an axis keeps it and later items
        // for the same axis are skipped.
        list.forEach { item ->
            when (item) {
                is GridLine -> {
                    when (item.direction) {
                        HORIZONTAL -> {
                            if (horizontalItem != null) {
                                return@forEach
                            }
                            horizontalItem = item
                        }
                        VERTICAL -> {
                            if (verticalItem != null) {
                                return@forEach
                            }
                            verticalItem = item
                        }
                        else -> {
                            return@forEach
                        }
                    }
                    drawLine(canvas, item)
                }
                is GridCenter -> {
                    // A center reached on x claims the vertical slot and draws a vertical line; a
                    // center reached on y claims the horizontal slot.
                    if (item.isReachedX) {
                        if (verticalItem != null) {
                            return@forEach
                        }
                        verticalItem = item
                        drawCenterVertical(canvas, item)
                    }
                    if (item.isReachedY) {
                        if (horizontalItem != null) {
                            return@forEach
                        }
                        horizontalItem = item
                        drawCenterHorizontal(canvas, item)
                    }
                }
            }
        }
    }

    private fun GridLine.updateHorizontalPositions() {
        horizontalLineRange.updateY(coordinate, coordinate)
        horizontalGapRange.updateY(coordinate - gap, coordinate + gap)
    }

    private fun GridLine.updateVerticalPositions() {
        verticalLineRange.updateX(coordinate, coordinate)
        verticalGapRange.updateX(coordinate - gap, coordinate + gap)
    }

    private fun GridCenter.updatePositions() {
        horizontalLineRange.updateY(coordinateY, coordinateY)
        horizontalGapRange.updateY(coordinateY - gap, coordinateY + gap)
        verticalLineRange.updateX(coordinateX, coordinateX)
        verticalGapRange.updateX(coordinateX - gap, coordinateX + gap)
    }

    @Suppress("unused")
    fun draw(canvas: Canvas) {
        // Nothing is computed or drawn unless the drawer reports that the moving item can be
        // drawn.
        if (!movingItemDrawer.isDrawAvailable) {
            return
        }

        // Cleared on each frame, so only guides reached now remain for validatePosition.
        horizontalItem = null
        verticalItem = null

        // Lines and bands span the whole canvas along their free axis.
        horizontalLineRange.updateX(0f, canvas.width.toFloat())
        verticalLineRange.updateY(0f, canvas.height.toFloat())

        horizontalGapRange.updateX(0f, canvas.width.toFloat())
        verticalGapRange.updateY(0f, canvas.height.toFloat())

        items.forEach { item ->
            item.isReached = false
            // Items whose ownerId equals the moving element's id stay unreached, so a view never
            // snaps to guides it owns.
            if (item.ownerId == null || item.ownerId != movingElement.id) {
                when (item) {
                    is GridLine -> {
                        calculateLine(item)
                    }
                    is GridCenter -> {
                        calculateCenter(item)
                    }
                }
            }
        }

        // Reached items are sorted by distance to the moving element, and centers are handled
        // before lines, so a center takes an axis before any line can.
        items.asSequence()
            .filter(GridItem::isReached)
            .sortedWith { itemLeft: GridItem, itemRight: GridItem ->
                compareValues(
                    distanceCalculator.calculate(movingElement, itemLeft),
                    distanceCalculator.calculate(movingElement, itemRight)
                )
            }.apply {
                drawReached(
                    canvas = canvas,
                    list = filter { it is GridCenter }.toList()
                )
                drawReached(
                    canvas = canvas,
                    list = filter { it is GridLine }.toList()
                )
            }

        // This compares isReached, not identity. Moving from no guide (null) to a reached one, or
        // from a guide now reset to false to a newly reached one, vibrates; staying on a guide
        // that is still reached does not.
        if (vibrateHorizontalItem?.isReached != horizontalItem?.isReached) {
            vibrateHorizontalItem = horizontalItem
            performVibrate = true
        }

        if (vibrateVerticalItem?.isReached != verticalItem?.isReached) {
            vibrateVerticalItem = verticalItem
            performVibrate = true
        }

        if (performVibrate) {
            vibrationFeedback.vibrate(VIBRATION_DURATION_TIME)
            performVibrate = false
        }

        // The moving item is drawn last, so it appears above the guides.
        movingItemDrawer.draw(canvas)
    }

    override fun onMoved() {
        movingItemDrawer.release()
        // The id -1 lifts the own-guide exclusion in draw, and invalidate requests a redraw in the
        // released state.
        movingElement.id = -1
        editorView.invalidate()
    }

    override fun onMoving(view: View) {
        // Copies the view's corner points, center and rotation into the shared moving element that
        // draw tests against.
        movingElement.id = view.id
        matrixCalculator.calculate(view).let {
            movingElement.topLeft.set(it.topLeft)
            movingElement.topRight.set(it.topRight)
            movingElement.bottomRight.set(it.bottomRight)
            movingElement.bottomLeft.set(it.bottomLeft)
            movingElement.centerX = it.centerX
            movingElement.centerY = it.centerY
            movingElement.rotation = it.rotation
        }
    }

    override fun onPreMove(view: View) {
        movingItemDrawer.prepare(view)
    }

    fun updateItems(items: List<GridItem>) {
        // Replaces the whole guide set: the given elements are copied into the internal list, not
        // the caller's list itself.
        this.items.apply {
            clear()
            addAll(items)
        }
    }

    override fun validatePosition(view: View): PointF {
        // Starts from the view's current translation, which is returned unchanged when no guide
        // was chosen.
        var validatedLeft: Float = view.translationX
        var validatedTop: Float = view.translationY

        // The horizontal guide adjusts first and its result feeds the vertical guide, so both axes
        // can snap in one call.
        horizontalItem?.let {
            positionValidator.validate(view, validatedLeft, validatedTop, it).let { validated ->
                validatedLeft = validated.x
                validatedTop = validated.y
            }
        }

        verticalItem?.let {
            positionValidator.validate(view, validatedLeft, validatedTop, it).let { validated ->
                validatedLeft = validated.x
                validatedTop = validated.y
            }
        }

        return validatedPosition.apply {
            set(validatedLeft, validatedTop)
        }
    }

    /**
     * The setters touch one axis only, so setting the spanning extent in draw and the fixed
     * coordinate per item do not overwrite each other.
     */
    private fun Range.updateX(from: Float, to: Float) {
        xFrom = from
        xTo = to
    }

    private fun Range.updateY(from: Float, to: Float) {
        yFrom = from
        yTo = to
    }

    /**
     * Draws the straight segment from (xFrom, yFrom) to (xTo, yTo).
     */
    private fun Range.draw(canvas: Canvas, path: Path, paintLine: Paint) {
        path.let {
            it.reset()
            it.moveTo(xFrom, yFrom)
            it.lineTo(xTo, yTo)
            canvas.drawPath(it, paintLine)
        }
    }

    companion object {
        /**
         * Duration passed to every snap vibration.
         */
        private const val VIBRATION_DURATION_TIME = 25L
    }
}

