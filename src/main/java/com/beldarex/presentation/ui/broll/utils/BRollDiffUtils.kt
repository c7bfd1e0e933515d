/*
 * Brings the children of a B-roll view group in line with a new item list and animates moved views
 * before rebuilding them. calculate either builds every item at once on an empty group, or runs
 * calculateAnimations. That method matches old and new items by scene id, collects views whose
 * scene is gone, and records every new index that is new, moved or changed. Moved views go to
 * BRollDiffUtilsAnimator, and dispatchChanges runs only after they all finish, so views are never
 * removed or re-added mid-slide.
 */
package com.beldarex.presentation.ui.broll.utils

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.broll.BRollItem
import com.beldarex.presentation.ui.broll.BRollItem.BRoll
import com.beldarex.presentation.ui.broll.utils.BRollDiffUtilsAnimator.AnimatedView
import com.beldarex.presentation.ui.broll.viewholder.BRollViewHolderManager
import com.beldarex.presentation.ui.broll.widget.BRollItemView
import com.beldarex.presentation.ui.broll.widget.BRollViewGroup
import com.beldarex.presentation.ui.broll.widget.updateItemState

/**
 * The parent must be both a ViewGroup and a BRollViewGroup, so it can hold the views, supply
 * target rects and receive the start and finish callbacks.
 */
internal class BRollDiffUtils<T>(
    private val parent: T,
    private val animator: BRollDiffUtilsAnimator = BRollDiffUtilsAnimator(parent)
) where T : ViewGroup, T : BRollViewGroup {

    /**
     * Number of views found to move in the current diff; zero means changes are dispatched without
     * animating.
     */
    private var animatingCount = 0

    /**
     * Indexes in the new list to rebuild; a set, so an index marked both as moved and as changed
     * counts once.
     */
    private val changingIndexes = mutableSetOf<Int>()
    private val bottomBarIndexes = mutableListOf<Int>()
    private val viewsToRemove = mutableListOf<View>()

    fun calculate(
        viewHolderManager: BRollViewHolderManager,
        newList: List<BRollItem>
    ) {
        // With no children, marking the first and last index makes dispatchChanges build every
        // item; four items give {0, 3}, and the loop covers 0..3.
        if (parent.childCount == 0) {
            changingIndexes.clear()
            changingIndexes.add(0)
            changingIndexes.add(newList.size - 1)
            viewsToRemove.clear()
            dispatchChanges(viewHolderManager, newList, changingIndexes, viewsToRemove)
            return
        }

        calculateAnimations(viewHolderManager, newList)
    }

    private fun calculateAnimations(viewHolderManager: BRollViewHolderManager, newList: List<BRollItem>) {
        // Copied so matching works on the children as they were before any view is removed or
        // added.
        val views = parent.itemViews.toList()
        changingIndexes.clear()
        bottomBarIndexes.clear()
        animatingCount = 0
        val newPositions = parent.calculateRectsForDiffUtils(newList.size)

        viewsToRemove.clear()
        // Views whose scene id is absent from the new list are removed at dispatch time, after any
        // animation.
        viewsToRemove.addAll(
            views.filter { view ->
                (view.getTag(R.id.bRollBaseViewItem) as BRollItem).sceneModel.id !in newList.map {
                    it.sceneModel.id
                }
            }
        )

        val viewsToAnimate = mutableListOf<AnimatedView>()

        // Marks every B-roll that shares the given A-roll as changed
        fun rebindAllScenesInARollSequence(list: List<BRollItem>, bRoll: BRoll) {
            list.forEachIndexed { index, it ->
                if (it is BRoll && it.aRoll == bRoll.aRoll) {
                    changingIndexes.add(index)
                }
            }
        }

        newList.forEachIndexed { index, newItem ->
            val indexOfView = views.indexOfFirst {
                (it.getTag(R.id.bRollBaseViewItem) as BRollItem).sceneModel.id == newItem.sceneModel.id
            }
            // No view exists for this scene yet, so the index is marked and dispatchChanges
            // creates one.
            if (indexOfView == -1) {
                changingIndexes.add(index)
                return@forEachIndexed
            }
            val view = parent.getChildAt(indexOfView) as BRollItemView
            // Falls back to an empty rect when the parent returned fewer positions than items.
            val newPosition = newPositions.getOrNull(index) ?: Rect(0, 0, 0, 0)
            val oldItem = views[indexOfView].getTag(R.id.bRollBaseViewItem) as BRollItem
            val oldInfo = getInfo(oldItem)
            val newInfo = getInfo(newItem)

            // A view counts as moved if its index changed or it still carries a translation, such
            // as one left over from a drag.
            if (indexOfView != index || view.translationX != 0f || view.translationY != 0f) {
                changingIndexes.add(index)
                animatingCount++

                if (oldItem is BRoll) {
                    // A move affects the whole A-roll sequence, so every B-roll tied to that
                    // A-roll is rebuilt, whether the old or the new item is the B-roll.
                    rebindAllScenesInARollSequence(newList, oldItem)
                } else if (newItem is BRoll) {
                    rebindAllScenesInARollSequence(newList, newItem)
                }

                viewsToAnimate.add(AnimatedView(view, index, newPosition))
            }
            // A different fingerprint updates the existing view at once and schedules a rebind.
            if (oldInfo != newInfo) {
                view.updateItemState(newItem)
                changingIndexes.add(index)
            }
        }

        // Nothing moved, or the parent is unmeasured and its target rects mean nothing, so changes
        // apply immediately.
        if (animatingCount == 0 || parent.measuredWidth == 0) {
            dispatchChanges(viewHolderManager, newList, changingIndexes, viewsToRemove)
        } else if (parent.measuredWidth != 0) {
            parent.onDiffUtilsAnimationStarted(newList, changingIndexes)
            animator.animate(viewsToAnimate) {
                // Posted to the next animation frame, so views are rebuilt only after the last
                // slide has been drawn.
                parent.postOnAnimation {
                    dispatchChanges(viewHolderManager, newList, changingIndexes, viewsToRemove)
                }
            }
            parent.invalidate()
        }
    }

    private fun dispatchChanges(
        viewHolderManager: BRollViewHolderManager,
        newList: List<BRollItem>,
        changingIndexes: Collection<Int>,
        viewsToRemove: Collection<View>
    ) {
        val parent = parent
        viewsToRemove.forEach { parent.removeView(it) }

        // Rebuilding runs from the lowest changed index to the last item: changes at {2, 5} with
        // eight items rebuild 2..7.
        var iStart = changingIndexes.minOrNull() ?: 0
        val iEnd = changingIndexes.maxOrNull()?.coerceAtLeast(newList.size - 1) ?: 0
        if (iEnd >= newList.size) return

        for (i in iStart..iEnd) {
            val newItem = newList[i]
            val view: BRollItemView
            // A child whose stored item equals the new item is reused: its translation and drag
            // mode are reset, it is rebound, then detached so addView can place it at i.
            val viewToRemoveAfterAnimLaunch = parent.itemViews.find {
                it.getTag(R.id.bRollBaseViewItem) as BRollItem == newItem
            }
            if (viewToRemoveAfterAnimLaunch != null) {
                view = viewToRemoveAfterAnimLaunch
                view.translationX = 0f
                view.translationY = 0f
                view.setDraggingMode(false)
                viewHolderManager.bind(view, newItem)
                parent.removeView(view)
            } else {
                // A fresh view stores its view holder, drag queue and item as tags; later diffs
                // read the item tag back to match scenes.
                val result = viewHolderManager.create(newItem, parent)
                view = result.view
                val viewHolder = result.viewHolder

                view.setTag(R.id.bRollBaseViewViewHolder, viewHolder)

                val dragInteractionProvider =
                    BRollDragInteractionQueueImpl(view, newItem, viewHolderManager)
                view.setTag(R.id.bRollBaseViewDragInteraction, dragInteractionProvider)

                view.setTag(R.id.bRollBaseViewItem, result.item)
                viewHolderManager.bind(view, newItem)

                // The child at i is removed, so the new view replaces it instead of pushing it
                // along.
                parent.getChildAt(i)?.let { parent.removeView(it) }
            }
            parent.addView(view, i)
        }

        if (parent.measuredWidth == 0) return
        parent.onDiffUtilsAnimationFinished()
        parent.invalidate()
    }

    /**
     * Two items count as unchanged when these strings are equal, so the check depends on the
     * string forms of the listed fields.
     */
    private fun getInfo(item: BRollItem): String {
        return when (item) {
            is BRollItem.RegularScene -> "RegularScene ${item.sceneModel}"
            is BRollItem.ARoll -> "ARoll ${item.sceneModel}, ${item.hasAudio}"
            is BRollItem.BRoll -> "BRoll ${item.sceneModel}, ${item.aRoll}, ${item.hasAudio}"
            is BRollItem.BrandScene ->
                "BrandScene ${item.sceneModel}, ${item.brandInfoModel}, ${item.isBrandOutroEnabled}"
        }
    }
}
