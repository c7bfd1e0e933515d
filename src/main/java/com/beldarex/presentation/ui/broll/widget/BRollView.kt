/*
 * Hosts BRollItemView children and lets a long press drag one of them, with a set of trailing
 * views stacked behind it. After the long click starts drag mode, every touch is intercepted:
 * moves translate the dragged view from pointDown, and each change restacks the trailing views and
 * searches for a grouping target. On release the drop goes to that target or to a position, a
 * toast may be sent, and return animations end in resetDragState. gapDrawer paints under the
 * children and badgeDrawer over them.
 */
package com.beldarex.presentation.ui.broll.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.broll.BRollItem
import com.beldarex.presentation.ui.broll.utils.BRollBadgeCountDrawer
import com.beldarex.presentation.ui.broll.utils.BRollToastEvent

internal class BRollView
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : BRollBaseView(context, attrs) {

        // Resource percentage turned into a fraction (60 gives 0.6), used in the grouping test in
        // onDraggingTranslationChanged.
        private val visiblePartToCreateGroup =
                resources.getInteger(R.integer.bRollVisiblePartOfSceneToCreateGroup) / 100.0f

        // Margin added once before the first trailing view, on top of the per-view step below.
        private val draggingBRollOffsetOffsetFirst =
                resources.getDimensionPixelOffset(R.dimen.storyboardBRollSceneContentMargin)

        private val draggingBRollOffset =
                resources.getDimensionPixelSize(R.dimen.bRollScenesOffsetInARollSequenceWhileDragging)

        private val moveToPositionAnimationDuration =
            resources.getInteger(R.integer.bRollMoveToPositionAnimationDuration).toLong()

        private val alphaWhileDraggingAnimationDuration =
            resources.getInteger(R.integer.bRollAlphaWhileDraggingAnimationDuration).toLong()

        // Alpha for dragged and trailing views, also a percentage converted to a fraction.
        private val alphaWhileDragging =
            resources.getInteger(R.integer.bBrollAlphaWhileDragging) / 100.0f

        // Refilled at each drag start; emptied by resetDragState, onResetState and detach.
        private val draggingViewsWithOffset: MutableList<BRollItemView> = mutableListOf()

        private val draggingRect = Rect()

        // Position of the latest event seen by onInterceptTouchEvent before drag mode began; drag
        // translation is measured from it.
        private val pointDown = PointF()

        // Scratch rect reused by the target search, so no rect is allocated per move.
        private val tmpRect = Rect()

        private val badgeDrawer = BRollBadgeCountDrawer(view = this)

        init {
            // ViewGroups skip onDraw by default; this lets the gap drawer paint.
            setWillNotDraw(false)
        }

        // Accepts only BRollItemView children, throwing IllegalArgumentException otherwise. The
        // long-click listener always returns true, so a long press is consumed even when
        // multi-selection is active or dragging is disabled.
        override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
            if (child !is BRollItemView) {
                throw IllegalArgumentException("$child must be BRollItemView")
            }
            super.addView(child, index, params)

            child.setOnLongClickListener {
                return@setOnLongClickListener when {
                    isMultiSelectionActive -> true
                    !isDragEnabled(child) -> true
                    else -> {
                        val draggingView: BRollItemView = child

                        gapDrawer.onDragStarted(draggingView)

                        draggingView.setDraggingMode(true)
                        draggingView.animate().alpha(alphaWhileDragging).setDuration(
                            alphaWhileDraggingAnimationDuration
                        ).start()
                        draggingViewsWithOffset.clear()
                        draggingViewsWithOffset.addAll(findViewsToDragWithOffset(draggingView))

                        // With 5 children the dragged view gets z 6 and trailing views 5, 4 and so
                        // on, so the stack draws in order above the rest.
                        children.forEach { it.translationZ = 0.0f }

                        draggingView.translationZ = childCount.toFloat() + 1

                        var zOffset = draggingView.translationZ - 1

                        draggingViewsWithOffset.forEach {
                            it.setDraggingMode(true)
                            it.translationZ = zOffset
                            it.animate().alpha(alphaWhileDragging).setDuration(
                                alphaWhileDraggingAnimationDuration
                            ).start()
                            zOffset -= 1
                        }
                        // Drag mode makes this view intercept later touches, and the parent is
                        // asked not to intercept, so moves reach onTouchEvent.
                        isDragMode = true
                        badgeDrawer.updateBadgePosition(view = draggingView, allViews = draggingViewsWithOffset)
                        onDragStarted(draggingView)
                        (parent as ViewGroup).requestDisallowInterceptTouchEvent(true)

                        // Stored last; onTouchMove and onDraggingTranslationChanged do nothing
                        // while it is null.
                        this@BRollView.draggingView = draggingView

                        invalidate()

                        true
                    }
                }
            }
        }

        // Drops drag and drawer state, then removes every child, so a reattached view starts
        // empty.
        override fun onDetachedFromWindow() {
            super.onDetachedFromWindow()
            draggingViewsWithOffset.clear()
            badgeDrawer.reset()
            gapDrawer.reset()
            removeAllViews()
        }

        override fun onDiffUtilsAnimationFinished() {
            super.onDiffUtilsAnimationFinished()

            gapDrawer.onDiffUtilsAnimationFinished()

            draggingView = null

            invalidate()
        }

        override fun onDiffUtilsAnimationStarted(
            newList: List<BRollItem>,
            changingIndexes: Collection<Int>
        ) {
            super.onDiffUtilsAnimationStarted(newList, changingIndexes)

            // Rects are computed for the new list's size so the gap drawer works from the
            // post-diff layout.
            val itemRects = childrenLayoutCalculator.layout(newList.size)

            gapDrawer.onDiffUtilsAnimationStarted(newList, changingIndexes, itemRects)
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)

            // onDraw runs before children are drawn, so gaps appear beneath the items.
            gapDrawer.draw(canvas, itemViews, draggingView, draggingViewsWithOffset)
        }

        override fun onDrawForeground(canvas: Canvas) {
            super.onDrawForeground(canvas)

            // onDrawForeground runs after the children, so the badge stays above the dragged
            // stack.
            badgeDrawer.draw(canvas)
        }

        // In drag mode every event is taken from the children and up or cancel finishes the drop;
        // otherwise the position is saved as pointDown.
        override fun onInterceptTouchEvent(event: MotionEvent): Boolean =
            if (isDragMode) {
                when (event.action and event.actionMasked) {
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        onTouchUp()
                    }
                }

                true
            } else {
                pointDown.set(event.x, event.y)
                super.onInterceptTouchEvent(event)
            }

        override fun onResetState() {
            draggingViewsWithOffset.clear()
            badgeDrawer.reset()
            gapDrawer.reset()
            super.onResetState()
        }

        // Re-places trailing views and re-runs the target search without a new touch event.
        override fun onSmoothScrolling() {
            onDraggingTranslationChanged()
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(event: MotionEvent): Boolean =
            if (isDragMode) {
                when (event.action and event.actionMasked) {
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        onTouchUp()
                    }
                    MotionEvent.ACTION_MOVE -> {
                        onTouchMove(event)
                    }
                }

                true
            } else {
                super.onTouchEvent(event)
            }

        // Layout position is unchanged, so the view follows the finger: down at (100, 50) and a
        // move to (130, 40) give translation (30, -10).
        override fun onTouchMove(event: MotionEvent) {
            super.onTouchMove(event)

            val draggingView = draggingView ?: return

            draggingView.translationX = event.x - pointDown.x
            draggingView.translationY = event.y - pointDown.y

            onDraggingTranslationChanged()
        }

        // Each trailing view's x becomes draggingView.x plus an offset growing by
        // draggingBRollOffset: with a first margin of 8 and a step of 4, offsets are 12, 16, 20.
        private fun onDraggingTranslationChanged() {
            val draggingView = draggingView ?: return

            draggingRect.fill(draggingView)

            var draggingOffset = draggingBRollOffsetOffsetFirst + draggingBRollOffset

            draggingViewsWithOffset.forEach {
                it.translationX = draggingView.x - it.left + draggingOffset
                it.translationY = draggingView.y - it.top + draggingOffset
                draggingOffset += draggingBRollOffset
            }

            // Candidates exclude the dragged view, hidden scenes, ARoll and BRoll items, views
            // rejected by canBeUsedAsTarget, and views holding no corner of the dragged rect. Each
            // view must carry a BRollItem tag or the cast throws.
            targetView = (
                itemViews.filter { view ->
                    if (view == draggingView) {
                        false
                    } else {
                        val item = view.getTag(R.id.bRollBaseViewItem) as BRollItem
                        if (item.sceneModel.hidden) {
                            false
                        } else {
                            if ((view.getTag(R.id.bRollBaseViewItem) as BRollItem) is BRollItem.ARoll) {
                                false
                            } else {
                                if ((view.getTag(R.id.bRollBaseViewItem) as BRollItem) is BRollItem.BRoll) {
                                    false
                                } else {
                                    if (!canBeUsedAsTarget(draggingView, view)) {
                                        false
                                    } else {
                                        tmpRect.fill(view)
                                        tmpRect.containsSide(draggingRect)
                                    }
                                }
                            }
                        }
                    }
                }.firstOrNull {
                    // Two 100x100 views offset sideways by d have a bounding box of 100x(100+d);
                    // with 0.6, 100x(100+d)/1.4 <= 10000 holds for d up to 40, an overlap of at
                    // least 60%.
                    tmpRect.fill(it)
                    tmpRect.union(draggingView)
                    (tmpRect.width() * tmpRect.height()) /
                            (2 - visiblePartToCreateGroup) <=
                            (draggingRect.width() * draggingRect.height())
                }
            )

            // A target clears positionToMove, so the drop groups instead of moving; without one,
            // onDragging handles repositioning.
            onDragGroupingPreExited(targetView)
            if (targetView != null) {
                positionToMove = null
                targetView?.let {
                    onDragGroupingEntered(draggingView, it)
                }
            } else {
                onDragging(draggingView)
            }

            badgeDrawer.updateBadgePosition(view = draggingView, allViews = draggingViewsWithOffset)
            invalidate()
        }

        // Drag mode ends first so later touches are handled normally. Drag state stays set until
        // the dragged view's return animation ends, so drawing meanwhile still sees the stack.
        private fun onTouchUp() {
            isDragMode = false
            val draggingView = draggingView ?: return
            badgeDrawer.reset()
            invalidate()

            val result: BRollToastEvent.OnDropResult.DropResult? =
                if (targetView == null) {
                    onDrop(draggingView)
                } else targetView?.let { target ->
                    onDrop(draggingView, target)
                }

            // Without a drop result no toast is shown; the animation back and state reset still
            // run.
            if (result != null) {
                toastInteraction?.notifyBRollToast(
                    event = BRollToastEvent.OnDropResult(result)
                )
            }

            // Trailing views leave dragging mode as each animation ends; shared state is reset
            // only by the dragged view's end action.
            draggingViewsWithOffset.forEach {
                it.animate()
                    .translationX(0.0f)
                    .translationY(0.0f)
                    .translationZ(0.0f)
                    .alpha(1f)
                    .setDuration(moveToPositionAnimationDuration)
                    .withEndAction { clearDraggingMode(it) }
                    .start()
            }

            draggingView.animate()
                .translationX(0.0f)
                .translationY(0.0f)
                .translationZ(0.0f)
                .alpha(1f)
                .setDuration(moveToPositionAnimationDuration)
                .withEndAction { resetDragState(this, draggingView) }
                .start()
        }

        companion object {
            /**
             * Clears highlights, restores the target's alpha and nulls draggingView, targetView
             * and positionToMove before onDragGroupingExited.
             */
            private fun resetDragState(view: BRollView, draggingView: BRollItemView) {
                //reset drag state
                view.itemViews.forEach { it.isHighLighted = false }
                draggingView.setDraggingMode(false)
                view.draggingViewsWithOffset.clear()
                view.draggingView = null
                view.targetView?.alpha = 1f
                view.targetView = null
                view.positionToMove = null

                view.onDragGroupingExited()

                view.invalidate()
            }

            private fun clearDraggingMode(view: BRollItemView) {
                view.setDraggingMode(false)
            }
        }
    }
