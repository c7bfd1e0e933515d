/*
 * Lays out text stickers automatically inside a normalized designer rect and decides whether their
 * current placement still matches that layout. Stickers are grouped into sections by overlapping
 * composition timing. Each section is sorted top to bottom, turned into StickerPosition snapshots
 * and passed through invalidateStickers, which fits regular stickers, shrinks undersized ones to
 * the minimum font size and stacks them. calculateIsClean compares that result with the current
 * userRects within eps and caches the answer in isClean. isClean starts false, so invalidate
 * changes nothing until calculateIsClean has returned true or forceClean is passed.
 */
package com.beldarex.presentation.ui.stage.view.editor

import com.beldarex.domain.model.storyboard.CompositionTiming
import com.beldarex.domain.model.storyboard.Rect
import com.beldarex.domain.model.storyboard.StoryboardParams
import com.beldarex.presentation.ui.stage.view.sticker.TextStickerSaveOption
import com.beldarex.presentation.ui.stage.view.sticker.TextStyleSticker

import kotlin.math.abs
import kotlin.math.sqrt

class AutoDesignerImpl(
    storyboardParams: StoryboardParams
) : AutoDesigner {

    /**
     * Cached outcome of the last calculateIsClean or invalidate call; invalidate writes positions
     * only while it is true.
     */
    override var isClean: Boolean = false

    /**
     * Tolerance for each userRect coordinate when isClean compares current and laid-out positions.
     */
    private val eps = storyboardParams.autolayoutEps
    private val minFontSize = storyboardParams.autolayoutFontMinSize
    private val stickerSpace = storyboardParams.autolayoutStickersSpace
    private val defaultTextPosition = storyboardParams.autolayoutDefaultTextPosition
    private val verticalManyOffset = storyboardParams.autolayoutManyOffset
    private val horizontalManyOffset = storyboardParams.autolayoutHorisontalMargin
    /**
     * Fraction of the layout's height and width at which calculateScale caps the bounding rect.
     */
    private val horizontalMaxSize = 0.9f
    /**
     * Fraction of the designer height at which reachedBottom treats a sticker as hitting the
     * bottom and where later stickers are pinned.
     */
    private val verticalMaxSize = 0.97f

    /**
     * Returns null while any sticker is not ready and true for an empty list. Otherwise it returns
     * true only if every timing section already sits within eps of its computed layout, and the
     * first dirty section ends the loop. invalidateStickers changes only the scale and size class
     * of its inputs, so the same list still holds the current userRects for the comparison.
     */
    override fun calculateIsClean(stickers: List<TextStyleSticker>, autoDesignerRect: Rect): Boolean? {
        if (stickers.isEmpty()) {
            isClean = true
        } else {
            if (stickers.any { !it.isReady }) return null
            for (segment in splitStickersInSections(stickers)) {
                val stickersWithPosition = getStickersPositions(segment)
                isClean = isClean(
                    stickersWithPosition,
                    invalidateStickers(stickersWithPosition, autoDesignerRect),
                )
                if (!isClean) return isClean
            }
        }
        return isClean
    }

    /**
     * Applies the computed layout to every section, but only when all stickers are ready and
     * isClean is still true after the forceClean and empty checks. A dirty, unforced scene keeps
     * its positions.
     */
    override fun invalidate(stickers: List<TextStyleSticker>, autoDesignerRect: Rect, forceClean: Boolean) {
        if (forceClean) {
            isClean = true
        }
        if (stickers.isEmpty()) isClean = true
        if (stickers.isEmpty() || !stickers.all { it.isReady }) return
        if (!isClean) return
        for (segment in splitStickersInSections(stickers)) {
            val newPositions = invalidateStickers(getStickersPositions(segment), autoDesignerRect)
            // Every sticker in the section is flagged not ready before any refresh is triggered.
            // Until isReady is set again, calculateIsClean returns null and a repeated invalidate
            // returns early.
            segment.forEach { it.isReady = false }
            segment.forEach { sticker ->
                val newPosition = newPositions.first { it.id == sticker.uiModel.id }
                sticker.uiModel.apply {
                    userRect = newPosition.userRect
                    rect = newPosition.rect
                    fontSize = newPosition.fontSize

                    refreshSticker.value = TextStickerSaveOption.AUTO_DESIGNER
                }
            }
        }
    }

    /**
     * Scales rect and centers it inside layoutPosition; e.g. a 0.5x0.2 rect with scale 1.2 in
     * (0,0,1,1) becomes 0.6x0.24 at (0.2,0.38).
     */
    private fun calculateNewRect(rect: Rect, layoutPosition: Rect, scale: Float): Rect {
        return Rect(
            layoutPosition.x + (layoutPosition.width - rect.width * scale) / 2,
            layoutPosition.y + (layoutPosition.height - rect.height * scale) / 2,
            rect.width * scale,
            rect.height * scale
        )
    }

    /**
     * Moves the canvas rect by the same scale and shift that turn prevUserRect into newUserRect,
     * so its offset from the user rect's origin scales with it. Example: prevUserRect
     * (0.1,0.1,0.2,0.1), prevRect (0.15,0.12,0.1,0.05) and newUserRect (0.2,0.3,0.4,0.2) give
     * scale 2 and a result of (0.30,0.34,0.2,0.1).
     */
    private fun calculateRectFromUserRect(prevRect: Rect, prevUserRect: Rect, newUserRect: Rect): Rect {
        val scaleX = newUserRect.width / prevUserRect.width
        val scaleY = newUserRect.height / prevUserRect.height

        val widthOffset = ((scaleX - 1) * (prevRect.x - prevUserRect.x)) + (newUserRect.x - prevUserRect.x)
        val heightOffset = ((scaleY - 1) * (prevRect.y - prevUserRect.y)) + (newUserRect.y - prevUserRect.y)
        return Rect(
            prevRect.x + widthOffset,
            prevRect.y + heightOffset,
            prevRect.width * scaleX,
            prevRect.height * scaleY,
        )
    }

    /**
     * Takes the smallest of three scales: an area-based one that makes the scaled rect cover
     * defaultTextPosition of the layout area, and the ones that fill horizontalMaxSize of the
     * layout height and of its width. For a 0.5x0.1 rect in a 1x0.8 layout, those two caps are 7.2
     * and 1.8.
     */
    private fun calculateScale(rect: Rect, layoutPosition: Rect): Float {
        val rectSquare = rect.width * rect.height

        val defaultScale = sqrt(layoutPosition.height * layoutPosition.width * defaultTextPosition / rectSquare)
        val maxHeightScale = layoutPosition.height * horizontalMaxSize / rect.height
        val maxWidthScale = layoutPosition.width * horizontalMaxSize / rect.width
        return minOf(defaultScale, maxHeightScale, maxWidthScale)
    }

    /**
     * Snapshots a section sorted by userRect.y, so both the stacking order and the index pairing
     * in isClean run top to bottom.
     */
    private fun getStickersPositions(stickers: List<TextStyleSticker>): List<StickerPosition> {
        return stickers.map { it.toPosition() }.sortedBy { it.userRect.y }
    }

    /**
     * Compares only userRects and pairs them by index, so both lists must be in the same order;
     * differences in rect or fontSize are ignored.
     */
    private fun isClean(oldStickers: List<StickerPosition>, newStickers: List<StickerPosition>): Boolean {
        if (oldStickers.size != newStickers.size) return false
        for (i in oldStickers.indices) {
            val oldSticker = oldStickers[i]
            val newSticker = newStickers[i]
            val oldUserRect = oldSticker.userRect
            val newUserRect = newSticker.userRect

            if (abs(oldUserRect.x - newUserRect.x) > eps ||
                abs(oldUserRect.y - newUserRect.y) > eps ||
                abs(oldUserRect.width - newUserRect.width) > eps ||
                abs(oldUserRect.height - newUserRect.height) > eps
            ) return false
        }
        return true
    }

    /**
     * Computes target positions for one non-empty section. Regular stickers share one fitted
     * scale, while small ones keep their own scale pinned to minFontSize. Each pass that demotes a
     * regular sticker to small recurses with the updated flags. Stickers never return to regular,
     * so the recursion ends after at most one pass per regular sticker.
     */
    private fun invalidateStickers(stickers: List<StickerPosition>, autoDesignerRect: Rect): List<StickerPosition> {
        // Width is that of the widest sticker and height sums the regular stickers only.
        // maxOrNull()!! throws on an empty list, which splitStickersInSections never yields.
        val boundingRect = Rect(
            x = 0f,
            y = 0f,
            width = stickers.map { it.userRect.width }.maxOrNull()!!,
            height = stickers.filter { it.stickerSize == StickerSize.REGULAR }
                .fold(0F) { sum, it -> sum + it.userRect.height }
        )
        // n stickers need n - 1 gaps.
        val allStickerSpaces = (stickers.size - 1) * stickerSpace
        val smallStickersHeight = stickers.filter { it.stickerSize == StickerSize.SMALL }
            .fold(0F) { sum, it -> sum + it.scale * it.userRect.height }
        // Height left for regular stickers after removing the gaps and the fixed height of the
        // small ones.
        val stickersLayoutPosition =
            autoDesignerRect.copy(height = autoDesignerRect.height - allStickerSpaces - smallStickersHeight)
        // With no room left, every regular sticker is demoted to minFontSize and the layout is
        // retried. If none are regular any more, the pass continues with a non-positive layout
        // height.
        if (stickersLayoutPosition.height <= 0F) {
            val stickersForMaskAsSmall = stickers.filter { it.stickerSize == StickerSize.REGULAR }
            stickersForMaskAsSmall.forEach {
                it.scale = minFontSize / it.fontSize
                it.stickerSize = StickerSize.SMALL
            }
            if (stickersForMaskAsSmall.isNotEmpty()) return invalidateStickers(stickers, autoDesignerRect)
        }
        // With no regular stickers the bounding height is 0, and the scale falls back to 1.
        val scale = if (boundingRect.height > 0F) calculateScale(boundingRect, stickersLayoutPosition) else 1F
        val newMasksBoundingRect = calculateNewRect(boundingRect, stickersLayoutPosition, scale)
        var stickerBecameSmall = false
        // Regular stickers that the fitted scale would push below minFontSize become small. A
        // retry is needed only if some stickers remain regular, since their shared scale depends
        // on the bounding rect that just changed.
        stickers.filter { it.stickerSize == StickerSize.REGULAR }.forEach {
            if ((it.fontSize * scale) < minFontSize) {
                it.scale = minFontSize / it.fontSize
                it.stickerSize = StickerSize.SMALL
                stickerBecameSmall = true
            }
        }
        if (stickerBecameSmall && stickers.any { it.stickerSize == StickerSize.REGULAR }) return invalidateStickers(stickers, autoDesignerRect)

        // Total stack height without the gaps, with each sticker at the scale it will be drawn at.
        val allStickersHeight = stickers.fold(0F) { sum, it ->
            sum + if (it.stickerSize == StickerSize.REGULAR) it.userRect.height * scale else it.userRect.height * it.scale
        }

        // Keeps the bounding box's width-to-height ratio at the new height. A (0.1,0.3,0.8,0.4)
        // box with stack height 0.5 gives width 1.0, x 0.0 and y 0.25, and y is never allowed
        // below 0.
        val newLayoutWidth = if (newMasksBoundingRect.height > 0F) allStickersHeight * newMasksBoundingRect.width / newMasksBoundingRect.height else newMasksBoundingRect.width
        val newLayout = newMasksBoundingRect.copy(
            x = newMasksBoundingRect.x + (newMasksBoundingRect.width - newLayoutWidth) / 2,
            y = (newMasksBoundingRect.y + (newMasksBoundingRect.height - allStickersHeight) / 2).coerceAtLeast(0F),
            width = newLayoutWidth,
            height = allStickersHeight
        )
        // Running y offset inside newLayout; add latches once a sticker reaches the bottom line.
        var offset = 0F
        var onlyOffsetX = 0F
        var add = false
        return stickers.mapIndexed { _, position ->
            val stickerScale = if (position.stickerSize == StickerSize.REGULAR) scale else position.scale
            val prevStickerRect = position.rect.copy()
            val prevStickerUserRect = position.userRect.copy()
            if (!add) {
                add = reachedBottom(newLayout, autoDesignerRect, offset, position.userRect.height * stickerScale)
            }
            // From the first sticker that reaches the bottom on, each sticker is bottom-aligned at
            // verticalMaxSize of the designer height below newLayout.y and shifted right by
            // horizontalManyOffset. offset then stops growing, so all of these stickers share one
            // y.
            if (add) {
                offset = autoDesignerRect.height * verticalMaxSize - position.userRect.height * stickerScale + 0 * verticalManyOffset
                onlyOffsetX = 1 * horizontalManyOffset
            }
            // Each sticker is centered horizontally in newLayout by its own scaled width.
            val newRect = position.userRect.copy(
                x = newLayout.x + (newLayout.width - position.userRect.width * stickerScale) / 2 + onlyOffsetX,
                y = newLayout.y + offset,
                width = position.userRect.width * stickerScale,
                height = position.userRect.height * stickerScale,
            )

            // The canvas rect follows the same transform as the user rect.
            val newCanvasRect = calculateRectFromUserRect(
                prevStickerRect,
                prevStickerUserRect,
                newRect
            )

            if (!add) {
                offset += newRect.height + stickerSpace
            }

            StickerPosition(
                id = position.id,
                userRect = newRect,
                rect = newCanvasRect,
                fontSize = position.fontSize * stickerScale
            )
        }
    }

    /**
     * Checks the sticker's bottom, measured from the designer's top, against verticalMaxSize of
     * the designer height. E.g. layout y 0.2, offset 0.6 and height 0.2 give 1.0, which reaches
     * 0.97 of a unit-height designer.
     */
    private fun reachedBottom(
        boundingRect: Rect,
        autoDesignerRect: Rect,
        verticalOffset: Float,
        stickerHeight: Float
    ): Boolean {
        val stickerBottom = (boundingRect.y + verticalOffset + stickerHeight - autoDesignerRect.y)
        return stickerBottom >= (autoDesignerRect.height * verticalMaxSize)
    }

    /**
     * Groups stickers into sections by overlapping composition timing and keeps their input order.
     * A sticker that overlaps no existing section starts a new one, so no section is ever empty.
     */
    private fun splitStickersInSections(stickers: List<TextStyleSticker>): List<List<TextStyleSticker>> {
        val result = mutableListOf<MutableList<TextStyleSticker>>()
        stickers.forEach { sticker ->
            if (result.isEmpty()) result.add(mutableListOf(sticker))
            else {
                var added = false
                result.forEach { list ->
                    if (sticker.isSameSegment(list)) {
                        list.add(sticker)
                        added = true
                    }
                }
                if (!added) result.add(mutableListOf(sticker)) else Unit
            }
        }
        return result
    }

    private fun TextStyleSticker.isSameSegment(segmentStickers: List<TextStyleSticker>): Boolean {
        return segmentStickers.any { it.uiModel.compositionTiming.inRange(this.uiModel.compositionTiming) }
    }

    /**
     * Inclusive overlap test: true when either end of this lies within timing or this covers
     * timing. 2..5 vs 4..8 and 0..10 vs 3..4 overlap, while 0..2 vs 3..4 does not.
     */
    private fun CompositionTiming.inRange(timing: CompositionTiming): Boolean {
        return this.start >= timing.start && this.start <= timing.end ||
                this.end >= timing.start && this.end <= timing.end ||
                this.start <= timing.start && this.end >= timing.end
    }
}
