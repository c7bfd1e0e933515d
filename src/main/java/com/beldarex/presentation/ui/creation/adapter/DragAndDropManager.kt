/*
 * Drives drag-to-reorder for the story list through ItemTouchHelper. Every item except a
 * StoryConfigurationViewHolder can be dragged, and no item can be dropped onto that holder.
 * Swiping is turned off. Each accepted move reports adapter positions to onItemMove, which must
 * reorder the backing data itself.
 */
package com.beldarex.presentation.ui.creation.adapter

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.ui.creation.adapter.viewholder.StoryConfigurationViewHolder

internal class DragAndDropManager(private val onItemMove: (from: Int, to: Int) -> Unit) :
    ItemTouchHelper.Callback() {

    /**
     * Flags of 0 and 0 make the configuration item immovable. Every other holder gets UP, DOWN,
     * START and END drag flags and no swipe flags.
     */
    override fun getMovementFlags(
        view: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int = when (viewHolder) {
        is StoryConfigurationViewHolder ->
            ItemTouchHelper.Callback.makeMovementFlags(0, 0)
        else -> ItemTouchHelper.Callback.makeMovementFlags(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END,
            0
        )
    }

    override fun canDropOver(
        recyclerView: RecyclerView,
        current: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = target !is StoryConfigurationViewHolder

    override fun onMove(
        view: RecyclerView,
        source: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = if (target is StoryConfigurationViewHolder) {
        false
    } else {
        onItemMove(source.adapterPosition, target.adapterPosition)
        true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit

    override fun isItemViewSwipeEnabled(): Boolean = false
}
