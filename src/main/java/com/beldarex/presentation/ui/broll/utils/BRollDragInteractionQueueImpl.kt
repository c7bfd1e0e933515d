package com.beldarex.presentation.ui.broll.utils

import com.beldarex.presentation.ui.broll.BRollItem
import com.beldarex.presentation.ui.broll.viewholder.BRollViewHolder
import com.beldarex.presentation.ui.broll.viewholder.BRollViewHolderManager
import com.beldarex.presentation.ui.broll.widget.BRollBaseView
import com.beldarex.presentation.ui.broll.widget.BRollItemView

/**
 * Kept in an item view's tag: hands a drag grouping change to the item's holder on the view's
 * message queue, after the touch event that caused it.
 */
internal class BRollDragInteractionQueueImpl(
    private val view: BRollItemView,
    private val item: BRollItem,
    private val viewHolderManager: BRollViewHolderManager
) : BRollBaseView.DragGroupStateInteraction {

    override fun onChanged(state: BRollViewHolder.DragGroupingState) {
        view.post { viewHolderManager.onDragGroupingStateChanged(view, item, state) }
    }
}
