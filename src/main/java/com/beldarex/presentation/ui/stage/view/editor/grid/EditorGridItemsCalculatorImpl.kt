/*
 * Builds the snap targets for the editor. First come four margin lines and a center point for the
 * whole scene, then border lines and a center for each sticker. calculate clears and refills one
 * shared list, so every call returns the same instance, and the next call overwrites it. Gap sizes
 * come from dimension resources and travel inside each item. Sticker edges go through one reused
 * EditorChildBorderPosition, so each sticker's values are read right after its update.
 */
package com.beldarex.presentation.ui.stage.view.editor.grid

import com.beldarex.presentation.R
import com.beldarex.presentation.ui.stage.view.editor.EditorChildBorderPosition
import com.beldarex.presentation.ui.stage.view.editor.EditorView
import com.beldarex.presentation.ui.stage.view.editor.update
import com.beldarex.presentation.ui.stage.view.sticker.BaseSticker
import com.beldarex.presentation.ui.stage.viewmodel.ImageStickerStickerUIModel
import kotlin.math.max

internal class EditorGridItemsCalculatorImpl(private val editorView: EditorView) {

    private val gapMain = editorView.resources.getDimension(R.dimen.grid_gap_main_line)
    private val gapMainCenter = editorView.resources.getDimension(R.dimen.grid_gap_main_line_center)
    private val gapItem = editorView.resources.getDimension(R.dimen.grid_gap_item_line)
    private val gapItemCenter = editorView.resources.getDimension(R.dimen.grid_gap_item_line_center)

    /**
     * Shared by all stickers; it holds only the edges from the most recent update.
     */
    private val calculationModel = EditorChildBorderPosition()

    /**
     * The scene origin stays at 0, so a sticker edge exactly on the left or top border adds no
     * line.
     */
    private var sceneLeft = 0f

    private var sceneTop = 0f

    /**
     * Read from the view on each access, so it follows the current width.
     */
    private val sceneRight: Float
        get() = editorView.width.toFloat()

    private val sceneBottom: Float
        get() = editorView.height.toFloat()

    private val list = mutableListOf<GridItem>()

    /**
     * Scene items always come before sticker items. The nudge is a fraction of the larger view
     * side.
     */
    fun calculate(nudge: Float, stickers: List<BaseSticker>): List<GridItem> {
        list.clear()
        calculateMainLines(nudge)
        calculateStickersLines(stickers)
        return list
    }

    private fun calculateMainLines(nudge: Float) {
        val offset = max(editorView.width * nudge, editorView.height * nudge)

        // A null ownerId marks a scene item; sticker items carry their view id instead.
        list.add(GridLine(null, GridDirection.VERTICAL, offset, gapMain))
        list.add(GridLine(null, GridDirection.VERTICAL, editorView.width - offset, gapMain))
        list.add(GridLine(null, GridDirection.HORIZONTAL, offset, gapMain))
        list.add(GridLine(null, GridDirection.HORIZONTAL, editorView.height - offset, gapMain))
        list.add(
            GridCenter(
                ownerId = null,
                editorView.width / 2F,
                editorView.height / 2F,
                gapMainCenter
            )
        )
    }

    private fun calculateStickersLines(stickers: List<BaseSticker>) {
        stickers.forEach { sticker ->
            // Brand logo watermarks produce no grid items
            (sticker.uiModel as? ImageStickerStickerUIModel)?.let { model ->
                if (model.isBrandLogoWatermark()) {
                    // Leaves only this lambda, so the loop moves on to the next sticker.
                    return@forEach
                }
            }
            // Refills the shared model with this sticker's edges from the editor size, view and UI
            // model.
            calculationModel.update(
                editorView.width,
                editorView.height,
                sticker.view,
                sticker.uiModel
            )
            calculateLines(calculationModel, sticker.view.id)
            calculateCenter(calculationModel, sticker.view.id)
        }
    }

    private fun calculateLines(center: EditorChildBorderPosition, id: Int) {
        // The float comparison is exact: only an edge lying exactly on the scene boundary is
        // skipped.
        if (center.left != sceneLeft) {
            list.add(
                GridLine(
                    ownerId = id,
                    direction = GridDirection.VERTICAL,
                    coordinate = center.left,
                    gap = gapItem
                )
            )
        }
        if (center.right != sceneRight) {
            list.add(
                GridLine(
                    ownerId = id,
                    direction = GridDirection.VERTICAL,
                    coordinate = center.right,
                    gap = gapItem
                )
            )
        }
        if (center.top != sceneTop) {
            list.add(
                GridLine(
                    ownerId = id,
                    direction = GridDirection.HORIZONTAL,
                    coordinate = center.top,
                    gap = gapItem
                )
            )
        }
        if (center.bottom != sceneBottom) {
            list.add(
                GridLine(
                    ownerId = id,
                    direction = GridDirection.HORIZONTAL,
                    coordinate = center.bottom,
                    gap = gapItem
                )
            )
        }
    }

    private fun calculateCenter(center: EditorChildBorderPosition, id: Int) {
        // Takes the midpoint of the edges. For example, left 100 and right 300 give x 200.
        list.add(
            GridCenter(
                id,
                coordinateX = center.left + (center.right - center.left) / 2,
                coordinateY = center.top + (center.bottom - center.top) / 2,
                gapItemCenter
            )
        )
    }
}
