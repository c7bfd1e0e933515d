package com.beldarex.presentation.ui.broll.adapter

import com.beldarex.presentation.ui.broll.BRollItem
import com.beldarex.presentation.ui.broll.viewholder.BRollViewHolderManager

/**
 * Holds the b-roll list's items. dataObserver is the list view that shows them; the observers
 * registered besides it (the screen) hear of the same changes.
 */
class BRollAdapter(val viewHolderManager: BRollViewHolderManager) {

    var items: List<BRollItem> = emptyList()
        private set

    var dataObserver: BRollAdapterDataObserver? = null

    private val observers = mutableListOf<BRollAdapterDataObserver>()

    fun registerDataObserver(observer: BRollAdapterDataObserver) {
        observers.add(observer)
    }

    fun updateItems(items: List<BRollItem>) {
        this.items = items
        dataObserver?.onChanged(items)
        observers.forEach { it.onChanged(items) }
    }

    /**
     * Replaces the item with the same scene id; an item not in the list is ignored.
     */
    fun updateItem(item: BRollItem) {
        if (items.none { it.sceneModel.id == item.sceneModel.id }) return
        items = items.map { if (it.sceneModel.id == item.sceneModel.id) item else it }
        dataObserver?.onItemChanged(item)
        observers.forEach { it.onItemChanged(item) }
    }
}
