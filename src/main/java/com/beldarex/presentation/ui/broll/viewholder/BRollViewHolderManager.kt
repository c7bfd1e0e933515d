/*
 * Routes any BRollItem to the matching item holder. Create builds the view and reports which
 * holder made it, while bind, drag-state and progress calls are forwarded per item.
 */
package com.beldarex.presentation.ui.broll.viewholder

import android.view.ViewGroup
import com.beldarex.presentation.ui.broll.BRollItem
import com.beldarex.presentation.ui.broll.widget.BRollItemView

interface BRollViewHolderManager {

    fun bind(view: BRollItemView, item: BRollItem)
    fun onDragGroupingStateChanged(
        view: BRollItemView,
        item: BRollItem,
        state: BRollViewHolder.DragGroupingState
    )

    fun updateProgress(view: BRollItemView, item: BRollItem)
    fun create(item: BRollItem, parent: ViewGroup): CreateResult

    /**
     * Pairs the created view with its holder and item so the caller can keep them together.
     */
    data class CreateResult(
        val view: BRollItemView,
        val viewHolder: BRollViewHolder<out BRollItem>,
        val item: BRollItem
    )

}
