/*
 * Draws, over the thumbnail strip, a rounded outline around each run of visible thumbnails that
 * belong to the same scene. onDrawOver walks the visible positions in order and tracks the adapter
 * indices of the first and last thumbnail of the current scene. Whenever the scene id changes, or
 * the walk ends, it hands that run to drawSceneOutline. drawSceneOutline paints the corner areas
 * outside the rounded rectangle with the window background color to hide the square thumbnail
 * corners, then strokes the rounded border on top. The two paths and the radius array are shared
 * between calls and rewritten on every draw.
 */
package com.beldarex.presentation.ui.timeline.v2.thumbnails

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.themeColor
import com.beldarex.presentation.ui.timeline.v2.common.TimelineSceneId

class TimelineSceneOutlineDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val cornerRadius =
        context.resources.getDimension(R.dimen.timeline_scene_border_radius)

    private val cornersPath = Path()
    private val roundedRectPath = Path()
    /**
     * Corner radii in addRoundRect order: x,y pairs for top-left, top-right, bottom-right and
     * bottom-left; drawSceneOutline overwrites them for each scene.
     */
    private val radius = floatArrayOf(
        cornerRadius, cornerRadius,
        cornerRadius, cornerRadius,
        cornerRadius, cornerRadius,
        cornerRadius, cornerRadius
    )

    /**
     * Fill color for the corner slivers, taken from the theme's window background so they blend
     * with what lies behind the strip.
     */
    private val cornersPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.themeColor(android.R.attr.windowBackground)
        style = Paint.Style.FILL
    }


    val borderWidth = context.resources.getDimension(R.dimen.timeline_scene_border_size)
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#1F000000")
        style = Paint.Style.STROKE
        strokeWidth = borderWidth
    }


    private fun drawSceneOutline(
        c: Canvas,
        firstVisibleThumb: TimelineThumbnail,
        firstVisibleThumbView: View,
        lastVisibleThumb: TimelineThumbnail,
        lastVisibleThumbView: View
    ) {

        // The outline spans from the first thumbnail's left edge to the last one's right edge; top
        // and bottom come from the first view only, so a last view with other vertical bounds does
        // not change the outline.
        val left = firstVisibleThumbView.left.toFloat()
        val top = firstVisibleThumbView.top.toFloat()
        val right = lastVisibleThumbView.right.toFloat()
        val bottom = firstVisibleThumbView.bottom.toFloat()

        // rewind empties both paths, which still hold the previous scene's geometry.
        cornersPath.rewind()
        roundedRectPath.rewind()

        cornersPath.addRect(left, top, right, bottom, Path.Direction.CW)

        // Left corners (indices 0, 1, 6, 7) are rounded only when the scene really starts in this
        // run; if its start is scrolled off screen the left edge stays square, since the scene
        // continues past it.
        if (firstVisibleThumb.isFirstInScene) {
            radius[0] = cornerRadius
            radius[1] = cornerRadius

            radius[6] = cornerRadius
            radius[7] = cornerRadius
        } else {
            radius[0] = 0f
            radius[1] = 0f

            radius[6] = 0f
            radius[7] = 0f
        }
        // Right corners (indices 2 to 5) likewise round only at the scene's true end.
        if (lastVisibleThumb.isLastInScene) {
            radius[2] = cornerRadius
            radius[3] = cornerRadius

            radius[4] = cornerRadius
            radius[5] = cornerRadius
        } else {
            radius[2] = 0f
            radius[3] = 0f

            radius[4] = 0f
            radius[5] = 0f
        }

        roundedRectPath.addRoundRect(
            left, top, right, bottom,
            radius,
            Path.Direction.CW
        )

        // Rectangle minus rounded rectangle leaves just the corner areas; with all radii zero it
        // is empty and nothing is filled.
        cornersPath.op(roundedRectPath, Path.Op.DIFFERENCE)

        c.drawPath(cornersPath, cornersPaint)

        // The border is drawn after the fill so the stroke stays visible over the masked corners.
        c.drawPath(roundedRectPath, borderPaint)
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        require(parent is TimelineThumbnailsView)

        val layoutManager = parent.layoutManager
        // If no item is reported at one end, the other end is used, so a single position still
        // yields a one-item range; when both are -1 the walk is skipped.
        val firstVisibleView = layoutManager.findFirstVisibleItemPosition().takeIf { it != -1 }
            ?: layoutManager.findLastVisibleItemPosition()
        val lastVisibleView = layoutManager.findLastVisibleItemPosition().takeIf { it != -1 }
            ?: firstVisibleView

        var firstVisibleSceneRecyclerViewIndex = -1
        var lastVisibleSceneRecyclerViewIndex = -1

        var currentScene: TimelineSceneId? = null

        if (firstVisibleView != -1 && lastVisibleView != -1) {
            for (i in firstVisibleView..lastVisibleView) {
                val view = layoutManager.findViewByPosition(i) ?: continue

                //View is more actual source of truth for layout position, so adapter position is taken from it
                val indexInAdapter =
                    (view.parent as RecyclerView).getChildAdapterPosition(view).takeIf { it != -1 }
                        ?: continue

                val thumbnail = parent.adapter.thumbnails[indexInAdapter]

                // A scene change means the run collected so far belongs to the previous scene.
                // Example: positions 3 to 5 in scene A and 6 to 8 in scene B; at position 6 the
                // outline for 3..5 is drawn, the first index resets and then becomes 6.
                if (currentScene != null && currentScene != thumbnail.scene.id) {
                    //Draw scene outline based on what we have collected so far

                    currentScene?.let {
                        val firstVisibleThumb =
                            parent.adapter.thumbnails[firstVisibleSceneRecyclerViewIndex]
                        val firstVisibleThumbView =
                            layoutManager.findViewByPosition(firstVisibleSceneRecyclerViewIndex)

                        val lastVisibleThumb =
                            parent.adapter.thumbnails[lastVisibleSceneRecyclerViewIndex]
                        val lastVisibleThumbView =
                            layoutManager.findViewByPosition(lastVisibleSceneRecyclerViewIndex)

                        if (firstVisibleThumbView != null && lastVisibleThumbView != null) {
                            drawSceneOutline(
                                canvas,
                                firstVisibleThumb,
                                firstVisibleThumbView,
                                lastVisibleThumb,
                                lastVisibleThumbView
                            )
                        }
                    }
                    currentScene = thumbnail.scene.id

                    //clear indices
                    firstVisibleSceneRecyclerViewIndex = -1
                }

                if (currentScene == null) {
                    currentScene = thumbnail.scene.id
                }

                // The first index is reset to -1 after each scene change, so the next valid index
                // starts the new run; the last index is updated on every item.
                if (firstVisibleSceneRecyclerViewIndex < 0) {
                    firstVisibleSceneRecyclerViewIndex = indexInAdapter
                }

                lastVisibleSceneRecyclerViewIndex = indexInAdapter
            }
        }

        // The final run is never closed by a scene change inside the loop, so it is drawn here;
        // currentScene is non-null only after at least one thumbnail has set both indices.
        if (currentScene != null) {
            val firstVisibleThumb = parent.adapter.thumbnails[firstVisibleSceneRecyclerViewIndex]
            val firstVisibleThumbView = layoutManager.findViewByPosition(
                firstVisibleSceneRecyclerViewIndex
            )

            val lastVisibleThumb = parent.adapter.thumbnails[lastVisibleSceneRecyclerViewIndex]
            val lastVisibleThumbView = layoutManager.findViewByPosition(
                lastVisibleSceneRecyclerViewIndex
            )

            if (firstVisibleThumbView != null && lastVisibleThumbView != null) {
                drawSceneOutline(
                    canvas,
                    firstVisibleThumb,
                    firstVisibleThumbView,
                    lastVisibleThumb,
                    lastVisibleThumbView
                )
            }
        }
    }
}
