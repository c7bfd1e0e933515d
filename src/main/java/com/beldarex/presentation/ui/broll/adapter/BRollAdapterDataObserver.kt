package com.beldarex.presentation.ui.broll.adapter

import com.beldarex.presentation.ui.broll.BRollItem

/**
 * Told when the b-roll list gets a new list of items, or when one item changes (upload progress).
 */
interface BRollAdapterDataObserver {
    fun onChanged(newList: List<BRollItem>)
    fun onItemChanged(newItem: BRollItem)
}
