/*
 * Snaps a dragged view's proposed top-left position onto grid items. For a GridLine only the axis
 * across the line changes, y for horizontal lines and x for vertical ones, and the first set
 * corner flag picks which corner of the rotated view must lie on the line. The second validate
 * works out that corner's offset by rotating the view's bounds with the shared matrix. For a
 * GridCenter, each reached axis centres the view on that coordinate. The matrix, corner array and
 * returned point are reused, so each call overwrites the point returned by the previous one.
 */
package com.beldarex.presentation.ui.scene.view.editor.grid

import android.graphics.Matrix
import android.graphics.PointF
import android.view.View

class EditorGridPositionValidatorImpl : EditorGridPositionValidator {

    val matrix = Matrix()
    /**
     * Corners are stored as x,y pairs in the order top-left, top-right, bottom-right, bottom-left,
     * so even indices hold x and odd indices hold y.
     */
    val points = FloatArray(9)
    val point = PointF()

    override fun validate(view: View, x: Float, y: Float, item: GridItem): PointF {
        // Any axis that is not snapped below keeps its proposed value.
        point.set(x, y)
        when (item) {
            is GridLine -> {
                when (item.direction) {
                    GridDirection.HORIZONTAL -> {
                        point.y = when {
                            item.isReachedTopLeft -> {
                                // The view is placed with its top at the line, and the index picks
                                // that corner's mapped y: 1 top-left, 3 top-right, 7 bottom-left,
                                // 5 bottom-right.
                                item.coordinate.let { y ->
                                    validate(view, x, y, item.coordinate, 1)
                                }
                            }
                            item.isReachedTopRight -> {
                                item.coordinate.let { y ->
                                    validate(view, x, y, item.coordinate, 3)
                                }
                            }
                            item.isReachedBottomLeft -> {
                                item.coordinate.let { y ->
                                    validate(view, x, y, item.coordinate, 7)
                                }
                            }
                            item.isReachedBottomRight -> {
                                item.coordinate.let { y ->
                                    validate(view, x, y, item.coordinate, 5)
                                }
                            }
                            else -> {
                                y
                            }
                        }
                    }
                    GridDirection.VERTICAL -> {
                        point.x = when {
                            item.isReachedTopLeft -> {
                                // The view is placed with its left side at the line, and the even
                                // index picks that corner's mapped x: 0 top-left, 2 top-right, 6
                                // bottom-left, 4 bottom-right.
                                item.coordinate.let { x ->
                                    validate(view, x, y, item.coordinate, 0)
                                }
                            }
                            item.isReachedTopRight -> {
                                item.coordinate.let { x ->
                                    validate(view, x, y, item.coordinate, 2)
                                }
                            }
                            item.isReachedBottomLeft -> {
                                item.coordinate.let { x ->
                                    validate(view, x, y, item.coordinate, 6)
                                }
                            }
                            item.isReachedBottomRight -> {
                                item.coordinate.let { x ->
                                    validate(view, x, y, item.coordinate, 4)
                                }
                            }
                            else -> {
                                x
                            }
                        }
                    }
                }
            }
            is GridCenter -> {
                point.x = if (item.isReachedX) {
                    // Example: coordinateX 300 and width 100 give x 250, which puts the view's
                    // middle on 300.
                    item.coordinateX - view.width / 2
                } else {
                    x
                }
                point.y = if (item.isReachedY) {
                    item.coordinateY - view.height / 2
                } else {
                    y
                }
            }
        }
        return point
    }

    // Corrects the coordinate by the offset of the chosen corner value of the rotated view bounds
    fun validate(view: View, x: Float, y: Float, coordinate: Float, index: Int): Float {
        val width = view.width.toFloat()
        val height = view.height.toFloat()
        val right = x + width
        val bottom = y + height
        val rotation = view.rotation

        matrix.apply {
            // The reset is needed because postRotate concatenates, so without it the rotations
            // from earlier calls would pile up.
            reset()
            postRotate(rotation, x + width / 2, y + height / 2)
        }

        points[0] = x
        points[1] = y
        points[2] = right
        points[3] = y
        points[4] = right
        points[5] = bottom
        points[6] = x
        points[7] = bottom

        matrix.mapPoints(points)
        return coordinate - points[index] + coordinate
    }
}
