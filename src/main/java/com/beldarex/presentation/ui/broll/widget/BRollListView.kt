package com.beldarex.presentation.ui.broll.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.core.widget.NestedScrollView
import com.beldarex.presentation.ui.broll.BRollItem
import com.beldarex.presentation.ui.broll.adapter.BRollAdapter
import com.beldarex.presentation.ui.broll.adapter.BRollAdapterDataObserver
import com.beldarex.presentation.ui.broll.utils.BRollMultiSelectManager
import com.beldarex.presentation.ui.broll.utils.BRollToastInteraction
import com.beldarex.presentation.ui.broll.viewholder.BRollViewHolderClickListeners
import com.beldarex.presentation.ui.broll.viewholder.BRollViewHolderInteraction
import com.beldarex.presentation.ui.broll.viewholder.BRollViewHolderManagerImpl

/**
 * The storyboard's scene list: a vertical scroll around the grid of b-roll items (BRollView) and
 * the adapter that holds them.
 */
class BRollListView(context: Context, attrs: AttributeSet?) : NestedScrollView(context, attrs),
    BRollViewHolderInteraction {

    private val viewHolderManager = BRollViewHolderManagerImpl(context, this)
    private val adapter = BRollAdapter(viewHolderManager)
    private val bRollView = BRollView(context, null).also {
        it.adapter = adapter
        addView(it, LayoutParams(MATCH_PARENT, WRAP_CONTENT))
    }

    fun registerClickListeners(listeners: BRollViewHolderClickListeners) = viewHolderManager.registerClickListeners(listeners)

    fun registerDataObserver(observer: BRollAdapterDataObserver) = adapter.registerDataObserver(observer)

    fun setMultiSelectListener(listener: BRollMultiSelectManager.OnMultiSelectChangeListener?) {
        bRollView.multiSelectListener = listener
    }

    fun setMultiSelectionActive(active: Boolean) {
        bRollView.isMultiSelectionActive = active
    }

    fun setToastInteraction(interaction: BRollToastInteraction?) {
        bRollView.toastInteraction = interaction
    }

    fun updateItems(items: List<BRollItem>) = adapter.updateItems(items)

    fun updateItem(item: BRollItem) = adapter.updateItem(item)

    fun scrollToLastView() {
        post { fullScroll(FOCUS_DOWN) }
    }

    fun scrollTo(dy: Int) = scrollBy(0, dy)

    fun scrollToPosition(position: Int) {
        val rect = bRollView.childrenLayoutCalculator.layout(adapter.items.size).getOrNull(position) ?: return
        smoothScrollTo(0, rect.top)
    }

    // The a-roll's duration as the list holds it now, or null when the a-roll is gone.
    override fun getARollSequenceDuration(item: BRollItem.BRoll): Float? =
        adapter.items.firstOrNull { it is BRollItem.ARoll && it.sceneModel.id == item.aRoll.sceneModel.id }
            ?.sceneModel?.duration
}
