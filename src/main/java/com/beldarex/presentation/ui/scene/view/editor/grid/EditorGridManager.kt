/*
 * Draws guide lines for the grid items a moving view has reached and snaps that view's position
 * onto them. During a drag, onPreMove hands the view to the moving-item drawer, and onMoving
 * copies its rotated corners, centre and rotation into movingElement, which the distance
 * comparator reads. onMoved releases the drawer, resets the id to -1 and invalidates the editor.
 * drawReached keeps at most one item per axis, and validatePosition snaps to whatever items the
 * last drawReached pass stored.
 */
package com.beldarex.presentation.ui.scene.view.editor.grid

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.os.Build
import android.os.Vibrator
import android.view.View

import androidx.core.content.ContextCompat

import com.beldarex.presentation.R
import com.beldarex.presentation.ui.scene.view.editor.EditorView

import i3.d0.themeColor

class EditorGridManager(
    private val editorView: EditorView,
    private val vibrationFeedback: EditorGridVibrationFeedback =
        ContextCompat.getSystemService(editorView.context, Vibrator::class.java).let { vibrator ->
            if (vibrator != null && vibrator.hasVibrator()) {
                // VibratorService is used on API 26 and up, and VibratorServicePreO below it; view
                // haptic feedback is used when no Vibrator service is returned or the device has
                // no vibrator.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    VibratorService(vibrator)
                } else {
                    VibratorServicePreO(vibrator)
                }
            } else {
                ViewHapticFeedback(editorView)
            }
        },
    private val matrixCalculator: EditorGridMatrixCalculator = EditorGridMatrixCalculatorImpl(),
    internal val distanceCalculator: EditorGridDistanceCalculator = EditorGridDistanceCalculatorImpl(),
    private val positionValidator: EditorGridPositionValidator = EditorGridPositionValidatorImpl(),
    private val movingItemDrawer: EditorGridMovingItemDrawer = EditorGridMovingItemDrawerImpl()
) : EditorGridOwner {

    private val paintLine = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = editorView.resources.getDimension(R.dimen.grid_line_stroke_width)
        color = editorView.context.themeColor(R.attr.colorAccent)
    }

    // One Path is reused for each segment, and drawLine resets it so earlier segments are not
    // drawn again.
    private val path = Path()

    private val items: MutableList<GridItem> = mutableListOf()

    // These hold at most one snapped item per axis for each drawReached pass. drawReached clears
    // them at the start of each pass.
    private var verticalItem: GridItem? = null
    private var horizontalItem: GridItem? = null

    private var performVibrate = false
    private var vibrateVerticalItem: GridItem? = null
    private var vibrateHorizontalItem: GridItem? = null

    // The update helpers write only the y ends of the horizontal ranges and the x ends of the
    // vertical ones; the other ends keep whatever Range holds. Gap ranges span gap on each side,
    // so coordinate 100 with gap 8 gives 92 to 108.
    private val horizontalLineRange = Range()
    private val verticalLineRange = Range()
    private val horizontalGapRange = Range()
    private val verticalGapRange = Range()

    // An id of -1 marks that no element is moving, and onMoved restores it; the corners, centre
    // and rotation keep these initial values until onMoving fills them.
    internal val movingElement = MovingElement(
        -1,
        PointF(),
        PointF(),
        PointF(),
        PointF(),
        Float.MIN_VALUE,
        Float.MIN_VALUE,
        0F
    )

    // Every validatePosition call reuses and returns this point, so a caller must read it before
    // the next call.
    private val validatedPosition = PointF()

    // Links the drawer back to this owner and hands it the same matrix calculator that onMoving
    // uses.
    init {
        movingItemDrawer.setOwner(this)
        movingItemDrawer.setMatrixCalculator(matrixCalculator)
    }

    // For each axis the first item in list order wins and later ones are skipped. The order of
    // reachedItems therefore decides which line is drawn and which item validatePosition snaps to.
    fun drawReached(canvas: Canvas, reachedItems: List<GridItem>) {
        verticalItem = null
        horizontalItem = null
        for (item in reachedItems) {

            if (item is GridLine) {

                when (item.direction) {
                    GridDirection.HORIZONTAL -> {
                        if (horizontalItem == null) {
                            horizontalItem = item
                            drawLine(canvas, item)
                        }
                    }

                    GridDirection.VERTICAL -> {
                        if (verticalItem == null) {
                            verticalItem = item
                            drawLine(canvas, item)
                        }
                    }
                }

            } else if (item is GridCenter) {
                if (item.isReachedX) {
                    // An already taken vertical slot skips the whole center item
                    if (verticalItem != null) continue
                    verticalItem = item
                    // Sets the line and gap ranges for both axes from the centre point;
                    // coordinateX 50 with gap 4 gives a vertical gap range of 46 to 54.
                    updatePositions(item)
                    drawLine(canvas, verticalLineRange)
                }

                // This check is reached only if the X check did not skip the item, and it fills
                // the horizontal slot only if that slot is still free.
                if (item.isReachedY) {
                    if (horizontalItem == null) {
                        horizontalItem = item
                        updatePositions(item)
                        drawLine(canvas, horizontalLineRange)
                    }
                }
            }
        }
    }

    private fun updatePositions(item: GridCenter) {
        horizontalLineRange.also {
            it.yFrom = item.coordinateY
            it.yTo = item.coordinateY
        }
        horizontalGapRange.also {
            it.yFrom = item.coordinateY - item.gap
            it.yTo = item.coordinateY + item.gap
        }

        verticalLineRange.also {
            it.xFrom = item.coordinateX
            it.xTo = item.coordinateX
        }
        verticalGapRange.also {
            it.xFrom = item.coordinateX - item.gap
            it.xTo = item.coordinateX + item.gap
        }
    }

    private fun updateVerticalPositions(item: GridLine) {
        verticalLineRange.also {
            it.xFrom = item.coordinate
            it.xTo = item.coordinate
        }
        verticalGapRange.also {
            it.xFrom = item.coordinate - item.gap
            it.xTo = item.coordinate + item.gap
        }
    }

    private fun updateHorizontalPositions(item: GridLine) {
        horizontalLineRange.also {
            it.yFrom = item.coordinate
            it.yTo = item.coordinate
        }
        horizontalGapRange.also {
            it.yFrom = item.coordinate - item.gap
            it.yTo = item.coordinate + item.gap
        }
    }

    // Any direction other than HORIZONTAL is drawn as a vertical line.
    private fun drawLine(canvas: Canvas, line: GridLine) {
        if (line.direction == GridDirection.HORIZONTAL) {
            updateHorizontalPositions(line)
            drawLine(canvas, horizontalLineRange)
        } else {
            updateVerticalPositions(line)
            drawLine(canvas, verticalLineRange)
        }
    }

    private fun drawLine(canvas: Canvas, range: Range) {
        path.also {
            it.reset()
            it.moveTo(range.xFrom, range.yFrom)
            it.lineTo(range.xTo, range.yTo)
        }

        canvas.drawPath(path, paintLine)
    }

    override fun onPreMove(view: View) {
        movingItemDrawer.prepare(view)
    }

    override fun onMoving(view: View) {
        matrixCalculator.calculate(view)
            .also { info ->
                movingElement.also {
                    it.topLeft.set(info.topLeft)
                    it.topRight.set(info.topRight)
                    it.bottomRight.set(info.bottomRight)
                    it.bottomLeft.set(info.bottomLeft)

                    it.centerX = info.centerX
                    it.centerY = info.centerY

                    it.rotation = info.rotation
                }
            }
    }

    // Releasing first restores the view's alpha and border flag before the redraw that invalidate
    // requests.
    override fun onMoved() {
        movingItemDrawer.release()
        movingElement.id = -1
        editorView.invalidate()
    }

    // Snaps the view's translation to the currently reached horizontal and vertical items
    override fun validatePosition(view: View): PointF {
        var newX = view.translationX
        var newY = view.translationY

        // Each validation starts from the previous result. With translation (10, 20), if the
        // horizontal item returns (10, 24), the vertical item is validated from (10, 24).
        fun validate(item: GridItem) {
            positionValidator.validate(view, newX, newY, item).also {
                newX = it.x
                newY = it.y
            }
        }

        horizontalItem?.let { validate(it) }
        verticalItem?.let { validate(it) }

        validatedPosition.set(newX, newY)
        return validatedPosition
    }

}
