/*
 * Contract for a renderer of one item kind: create inflates a BRollItemView, bind fills it with an
 * item of type T, and onDragGroupingStateChanged updates it during drag grouping.
 */
package com.beldarex.presentation.ui.broll.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.beldarex.presentation.ui.broll.BRollItem
import com.beldarex.presentation.ui.broll.widget.BRollItemView
import org.koin.core.component.KoinComponent

interface BRollViewHolder<T : BRollItem> : KoinComponent {

    fun create(inflater: LayoutInflater, parent: ViewGroup): BRollItemView

    fun bind(view: BRollItemView, item: T)

    fun onDragGroupingStateChanged(view: BRollItemView, state: DragGroupingState)

    /**
     * Drag feedback states: forming a new group, joining an existing group, or neither.
     */
    enum class DragGroupingState {
        CREATE_GROUP,
        ADD_TO_EXISTED_GROUP,
        EMPTY,
    }
}
