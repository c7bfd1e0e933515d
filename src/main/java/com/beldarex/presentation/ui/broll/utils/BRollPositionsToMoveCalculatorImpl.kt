/*
 * Builds the drop targets for a drag in the b-roll storyboard: each PositionToMove pairs an
 * insertion index among the parent's children with a clip rectangle, a zero-width vertical touch
 * line and an optional a-roll. calculate clears positionsToMove, then walks the laid-out item
 * views pairwise, each view with its successor, reading items from the R.id.bRollBaseViewItem tag
 * of those views and of the dragged view. Which targets a view gets depends on its index modulo 3,
 * whether it shares a top with its successor, the item kinds on both sides and the dragged item's
 * kind. All coordinates come from view bounds, so calculate only gives useful results after
 * layout.
 */
package com.beldarex.presentation.ui.broll.utils

import android.content.Context
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.broll.BRollItem
import com.beldarex.presentation.ui.broll.widget.BRollItemView
import com.beldarex.presentation.ui.broll.widget.PositionToMove

/**
 * Keeps no state between calls except positionsToMove; the dimension resources are read once, in
 * the constructor, as pixels.
 */
class BRollPositionsToMoveCalculatorImpl(
    context: Context,
    private val childrenLayoutCalculator: BRollChildrenLayoutCalculator
) : BRollPositionsToMoveCalculator {

    /**
     * Pixel inset from the left edge of an a-roll view where a target's clip begins when that
     * a-roll is followed by a b-roll, so the leftmost strip of the a-roll is not part of the
     * target.
     */
    private val gapToMove = context.resources.getDimensionPixelSize(R.dimen.bRollGapForMoving)

    /**
     * Cleared and refilled by every calculate call; the same list instance is exposed, so callers
     * reading it between calls see the last result.
     */
    override val positionsToMove: MutableList<PositionToMove> = mutableListOf()

    /**
     * Used as the top inset of touch lines beside b-roll content, and half of it as the horizontal
     * offset of those lines from a view edge; where it is converted with toInt the fraction is
     * truncated.
     */
    private val lineForMovingBRollMargin =
        context.resources.getDimension(R.dimen.storyboardBRollSceneContentMargin)

    /**
     * Bottom inset of the same touch lines.
     */
    private val lineForMovingBRollMarginBottom =
        context.resources.getDimension(R.dimen.storyboardBRollSceneContentMarginBottom)

    /**
     * Appends the move; every call site passes the dragged view's item as currentItem, not the
     * item the move belongs to.
     */
    private fun validateARollSequenceDuration(move: PositionToMove, currentItem: BRollItem) {
        // The comparison results are not used: every position is added.
        if (move.aRoll != null) {
            when (currentItem) {
                is BRollItem.ARoll -> move.aRoll == currentItem
                is BRollItem.BRoll -> move.aRoll == currentItem.aRoll
                else -> Unit
            }
        }
        positionsToMove.add(move)
    }

    override fun calculate(
        parent: View,
        views: List<BRollItemView>,
        children: Sequence<View>,
        dragging: BRollItemView
    ) {
        // Targets from the previous drag position must go first, otherwise the list would grow
        // across calls.
        positionsToMove.clear()

        // count is the last index walked. A trailing BrandScene with its outro disabled is left
        // out, so with 5 views ending in such a scene the walk stops at index 3 instead of 4. The
        // last view's tag must be a BRollItem or the cast throws.
        val count =
            if ((views[views.size - 1].getTag(R.id.bRollBaseViewItem) as BRollItem) is BRollItem.BrandScene && (views[views.size - 1].getTag(
                    R.id.bRollBaseViewItem
                ) as BRollItem.BrandScene).isBrandOutroEnabled.not()
            ) {
                views.size - 2
            } else {
                views.size - 1
            }

        // With a single view that is a disabled-outro BrandScene, count is -1 and no targets are
        // produced.
        if (count < 0) {
            return
        }

        var index = 0

        // Horizontal space between neighbours; it is taken from the first pair whose space is
        // nonzero and then reused, also for the last view, which has no right neighbour.
        var gap = 0

        while (true) {
            val leftView = views[index]
            // The last view pairs with itself, so its same-top check below always passes and its
            // gap comes from earlier pairs.
            val rightView = if (index < views.size - 1) views[index + 1] else leftView
            val indexInParent = index + 1

            if (gap == 0) gap = rightView.left - leftView.right

            // leftPosition is the x where the next view starts. For the final walked view it is
            // extrapolated: left 100, width 200 and a gap of 20 give 320, just as a real neighbour
            // at left 320 would.
            val leftPosition = if (index == count) {
                leftView.left + leftView.width + gap
            } else {
                rightView.left
            }

            val currentItem = leftView.getTag(R.id.bRollBaseViewItem) as BRollItem
            val nextItem = rightView.getTag(R.id.bRollBaseViewItem) as BRollItem

            // Index among the parent's children, which can differ from the index in views; it is
            // -1 when the view is not among them, which makes toPosition 0.
            val childIndex = children.indexOf(leftView)
            val toPosition = childIndex + 1

            // A b-roll counts as hidden when its a-roll's scene is hidden; items that are neither
            // a-roll nor b-roll are never hidden here.
            val isFirstItemHidden =
                if (currentItem is BRollItem.BRoll) {
                    currentItem.aRoll.sceneModel.hidden
                } else {
                    (currentItem as? BRollItem.ARoll)?.sceneModel?.hidden ?: false
                }

            // True only when this view is a b-roll and the dragged item is a brand scene.
            val isDraggingBRoll =
                currentItem is BRollItem.BRoll && (dragging.getTag(R.id.bRollBaseViewItem) as BRollItem) is BRollItem.BrandScene

            // Returning from this block skips the remaining positions of the current view.
            run positions@{
                // Indices 0, 3, 6 and so on get a target before the view; indices 2, 5, 8 get
                // targets at their right side; indices 1, 4, 7 skip this block and get only the
                // same-top targets below.
                when {
                    (index % 3) == 0 -> {
                        // Insert-before target at childIndex, clipped from x 0 to one pixel past
                        // the view's centre, e.g. 0 to 201 for left 100 and width 200.
                        if (leftView != dragging && isFirstItemHidden.not() && isDraggingBRoll.not()) {

                            var offsetTop = 0
                            // Beside b-roll content the touch line sits half a margin inside the
                            // view's left edge and is inset vertically; otherwise it sits halfway
                            // between x 0 and the left edge, e.g. at 50 for a view at left 100.
                            val left = if (currentItem is BRollItem.BRoll) {
                                offsetTop = lineForMovingBRollMargin.toInt()
                                leftView.left + offsetTop / 2
                            } else {
                                leftView.left / 2
                            }

                            var offsetBottom = 0
                            val centerX: Int

                            val aRoll = if (currentItem is BRollItem.BRoll) {
                                offsetBottom = lineForMovingBRollMarginBottom.toInt()
                                centerX = leftView.left + leftView.width / 2 + 1

                                currentItem.aRoll
                            } else {
                                centerX = leftView.left + leftView.width / 2 + 1
                                null
                            }

                            val clipRect = Rect(0, leftView.top, centerX, leftView.bottom)
                            val touchEventPointRect = RectF(
                                left.toFloat(),
                                leftView.top + offsetTop.toFloat(),
                                left.toFloat(),
                                leftView.bottom - offsetBottom.toFloat()
                            )

                            val move = PositionToMove(
                                childIndex,
                                clipRect,
                                touchEventPointRect,
                                aRoll,
                                aRoll == null
                            )
                            validateARollSequenceDuration(
                                move,
                                dragging.getTag(R.id.bRollBaseViewItem) as BRollItem
                            )
                        }
                    }
                    ((index + 1) % 3) == 0 -> {
                        // A b-roll that ends its run at a right-side index gets a target on its
                        // right half, tied to its a-roll, plus a target covering everything to its
                        // right up to the parent's width.
                        if (currentItem is BRollItem.BRoll && nextItem !is BRollItem.BRoll) {
                            if (leftView != dragging && isFirstItemHidden.not() &&
                                (dragging.getTag(R.id.bRollBaseViewItem) as BRollItem) !is BRollItem.BrandScene
                            ) {
                                val left = leftView.right - leftView.width / 2
                                val clipRect = Rect(
                                    left,
                                    leftView.top,
                                    leftView.right,
                                    leftView.bottom
                                )
                                val touchEventPointRect = RectF(
                                    leftView.right - lineForMovingBRollMargin / 2f,
                                    leftView.top + lineForMovingBRollMargin,
                                    leftView.right - lineForMovingBRollMargin / 2f,
                                    leftView.bottom - lineForMovingBRollMarginBottom
                                )
                                val aRoll =
                                    when {
                                        currentItem is BRollItem.ARoll -> currentItem
                                        currentItem is BRollItem.BRoll -> currentItem.aRoll
                                        else -> null
                                    }
                                val move = PositionToMove(
                                    toPosition,
                                    clipRect,
                                    touchEventPointRect,
                                    aRoll
                                )
                                validateARollSequenceDuration(
                                    move,
                                    dragging.getTag(R.id.bRollBaseViewItem) as BRollItem
                                )
                            }
                            // When a brand scene is dragged the right-half target is skipped, so
                            // this target starts at the view's centre instead. Its touch line is
                            // halfway between the view's right edge and the parent's, e.g. 650 for
                            // right 300 and width 1000; it is added even when leftView is the
                            // dragged view.
                            if ((dragging.getTag(R.id.bRollBaseViewItem) as BRollItem) is BRollItem.BrandScene) {
                                leftView.right - leftView.width / 2
                            } else {
                                leftView.right
                            }.let { left ->
                                val clipRect =
                                    Rect(left, leftView.top, parent.width, leftView.bottom)
                                positionsToMove.add(
                                    PositionToMove(
                                        toPosition,
                                        clipRect,
                                        RectF(
                                            (leftView.right + (parent.width - leftView.right) / 2).toFloat(),
                                            leftView.top.toFloat(),
                                            (leftView.right + (parent.width - leftView.right) / 2).toFloat(),
                                            leftView.bottom - 0F
                                        ),
                                        null,
                                        true
                                    )
                                )
                            }
                        } else if (index != views.size - 1 &&
                            rightView != dragging &&
                            !isFirstItemHidden
                        ) {
                            // Returning here also skips this view's same-top targets, since they
                            // are in the same run block.
                            if (leftView == dragging) return@positions

                            var isClipToRight = false
                            val clipLeft: Int
                            // An a-roll followed by a b-roll clips from gapToMove past its left
                            // edge; other non-b-roll items clip from their centre with no a-roll;
                            // a b-roll followed by a b-roll clips from its centre and keeps its
                            // a-roll.
                            val aRoll = when {
                                currentItem is BRollItem.ARoll && nextItem is BRollItem.BRoll -> {
                                    isClipToRight = true
                                    clipLeft = leftView.right - leftView.width + gapToMove
                                    currentItem
                                }
                                currentItem !is BRollItem.BRoll -> {
                                    clipLeft = leftView.right - leftView.width / 2
                                    null
                                }
                                else -> {
                                    isClipToRight = true
                                    clipLeft = leftView.right - leftView.width / 2
                                    currentItem.aRoll
                                }
                            }

                            var offsetTop = 0
                            var offsetBottom = 0

                            val left: Int =
                                if (isClipToRight) {
                                    // Targets that carry an a-roll are not offered to a dragged
                                    // brand scene; the a-roll ones put their touch line half a
                                    // margin inside the right edge.
                                    if ((dragging.getTag(R.id.bRollBaseViewItem) as BRollItem) is BRollItem.BrandScene) {
                                        return@positions
                                    }
                                    offsetTop = lineForMovingBRollMargin.toInt()
                                    offsetBottom = lineForMovingBRollMarginBottom.toInt()
                                    leftView.right - offsetTop / 2
                                } else {
                                    // Without an a-roll the touch line sits in the middle of the
                                    // space right of the view, up to the parent's width.
                                    leftView.right + (parent.width - leftView.right) / 2
                                }
                            val touchEventPointRect = RectF(
                                left.toFloat(),
                                leftView.top.toFloat() + offsetTop,
                                left.toFloat(),
                                leftView.bottom.toFloat() - offsetBottom
                            )

                            val clipRect =
                                Rect(clipLeft, leftView.top, parent.width, leftView.bottom)

                            val move = PositionToMove(
                                toPosition,
                                clipRect,
                                touchEventPointRect,
                                aRoll,
                                aRoll == null
                            )
                            validateARollSequenceDuration(
                                move,
                                dragging.getTag(R.id.bRollBaseViewItem) as BRollItem
                            )
                        }
                    }
                }

                // Targets between this view and its successor, only when both share a top.
                if (leftView.top == rightView.top) {
                    val isFirstItemARoll = currentItem is BRollItem.ARoll
                    val isSecondBRoll =
                        (isFirstItemARoll || currentItem is BRollItem.BRoll) && nextItem is BRollItem.BRoll

                    // A dragged a-roll gets no target in front of a b-roll that follows an a-roll
                    // or b-roll.
                    if (isSecondBRoll &&
                        (dragging.getTag(R.id.bRollBaseViewItem) as BRollItem) is BRollItem.ARoll
                    ) {
                        return@positions
                    }

                    // A b-roll is last in its run when the next item is not a b-roll or the view
                    // is the final one walked.
                    val isLastBRollInSequence =
                        currentItem is BRollItem.BRoll && (nextItem !is BRollItem.BRoll || index == count)

                    if (
                        isLastBRollInSequence &&
                        (dragging.getTag(R.id.bRollBaseViewItem) as BRollItem) !is BRollItem.ARoll
                    ) {
                        // Right-half target tied to the b-roll's a-roll, for a non-brand item
                        // dragged from elsewhere; currentItem is a b-roll here, so aRoll comes
                        // from it.
                        if (leftView != dragging &&
                            (dragging.getTag(R.id.bRollBaseViewItem) as BRollItem) !is BRollItem.BrandScene &&
                            isFirstItemHidden.not()
                        ) {
                            val left = leftView.right - leftView.width / 2

                            val clipRect = Rect(
                                left,
                                leftView.top,
                                leftView.right,
                                leftView.bottom
                            )
                            val aRoll = when {
                                isFirstItemARoll -> currentItem as BRollItem.ARoll
                                currentItem is BRollItem.BRoll -> currentItem.aRoll
                                else -> null
                            }
                            val touchEventPointRect = RectF(
                                leftView.right - (lineForMovingBRollMargin / 2f),
                                leftView.top + lineForMovingBRollMargin,
                                leftView.right - (lineForMovingBRollMargin / 2f),
                                leftView.bottom - lineForMovingBRollMarginBottom
                            )

                            val move = PositionToMove(
                                toPosition,
                                clipRect,
                                touchEventPointRect,
                                aRoll,
                                aRoll == null
                            )
                            validateARollSequenceDuration(
                                move,
                                dragging.getTag(R.id.bRollBaseViewItem) as BRollItem
                            )
                        }

                        // Gap target after the run, from this view's right edge to one pixel past
                        // the next view's centre: right 300, leftPosition 320 and width 200 give a
                        // clip of 300 to 421 and a touch line at 310. Skipped when the successor
                        // is being dragged, except for the final walked view.
                        if (rightView != dragging || index == count) {
                            val clipRect = Rect(
                                leftView.right,
                                leftView.top,
                                leftView.width / 2 + leftPosition + 1,
                                leftView.bottom
                            )
                            positionsToMove.add(
                                PositionToMove(
                                    toPosition,
                                    clipRect,
                                    RectF(
                                        (leftView.right + (leftPosition - leftView.right) / 2).toFloat(),
                                        leftView.top.toFloat(),
                                        (leftView.right + (leftPosition - leftView.right) / 2).toFloat(),
                                        leftView.bottom - 0F
                                    ),
                                    null,
                                    true
                                )
                            )
                        }
                    } else {
                        // Gap target between two views, offered only when neither is being
                        // dragged.
                        if (leftView != dragging && rightView != dragging) {

                            var clipLeft = leftView.right + (leftPosition - leftView.right) / 2
                            var offsetBottom = 0
                            var offsetTop = 0
                            val left: Int
                            var aRoll: BRollItem.ARoll? = null
                            // Between an a-roll and a following b-roll the clip starts gapToMove
                            // past the a-roll's left edge and the touch line moves right by half
                            // the child margin; a b-roll followed by a b-roll keeps its a-roll;
                            // other pairs clip from the view's centre with no a-roll. Both a-roll
                            // cases are skipped for a dragged brand scene or a hidden scene.
                            if (isFirstItemARoll && nextItem is BRollItem.BRoll) {
                                if ((dragging.getTag(R.id.bRollBaseViewItem) as BRollItem) is BRollItem.BrandScene || isFirstItemHidden) {
                                    return@positions
                                }
                                offsetTop = lineForMovingBRollMargin.toInt()
                                offsetBottom = lineForMovingBRollMarginBottom.toInt()
                                clipLeft += childrenLayoutCalculator.childMargin / 2
                                aRoll = currentItem as BRollItem.ARoll
                                left = leftView.right - leftView.width + gapToMove
                            } else if (currentItem !is BRollItem.BRoll || nextItem !is BRollItem.BRoll || index == count) {
                                left = leftView.right - leftView.width / 2
                            } else {
                                if ((dragging.getTag(R.id.bRollBaseViewItem) as BRollItem) is BRollItem.BrandScene || isFirstItemHidden) {
                                    return@positions
                                }
                                offsetTop = lineForMovingBRollMargin.toInt()
                                offsetBottom = lineForMovingBRollMarginBottom.toInt()
                                aRoll = (currentItem as BRollItem.BRoll).aRoll
                                left = leftView.right - leftView.width / 2
                            }

                            // The right edge is leftPosition plus half this view's width plus one,
                            // which is one pixel past the next view's centre when both views have
                            // the same width.
                            val clipRect = Rect(
                                left,
                                leftView.top,
                                leftView.width / 2 + leftPosition + 1,
                                leftView.bottom
                            )

                            val move = PositionToMove(
                                toPosition,
                                clipRect,
                                RectF(
                                    clipLeft.toFloat(),
                                    leftView.top.toFloat() + offsetTop,
                                    clipLeft.toFloat(),
                                    leftView.bottom.toFloat() - offsetBottom
                                ),
                                aRoll,
                                aRoll == null
                            )
                            validateARollSequenceDuration(
                                move,
                                (dragging.getTag(R.id.bRollBaseViewItem) as BRollItem)
                            )
                        }
                    }
                }
            }

            // The walk ends after index count, so a trailing disabled-outro brand scene never
            // becomes leftView.
            if (index == count) break
            index = indexInParent
        }
    }
}
