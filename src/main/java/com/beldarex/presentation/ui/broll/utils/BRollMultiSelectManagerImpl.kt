/*
 * Tracks which B-roll item views are selected. toggle reads the item stored in a view's tag, flips
 * its membership in a set, updates the scene's checked flag and the view's checkbox, then notifies
 * the listener; close empties the set and notifies too.
 */
package com.beldarex.presentation.ui.broll.utils

import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.CheckboxView
import com.beldarex.presentation.ui.broll.BRollItem
import com.beldarex.presentation.ui.broll.utils.BRollMultiSelectManager.OnMultiSelectChangeListener
import com.beldarex.presentation.ui.broll.widget.BRollItemView

class BRollMultiSelectManagerImpl(
    var listener: OnMultiSelectChangeListener?,
) {
    private val selected = mutableSetOf<BRollItem>()

    fun close() {
        selected.clear()
        listener?.onMultiSelectChanged(selected)
    }

    fun isSupported(view: BRollItemView): Boolean {
        // Only regular scenes can be multi-selected.
        val item = view.getTag(R.id.bRollBaseViewItem) as BRollItem
        return item is BRollItem.RegularScene
    }

    fun toggle(view: BRollItemView) {
        val item = view.getTag(R.id.bRollBaseViewItem) as BRollItem
        // checked is set to true before the item is added, and cleared after it is removed. The
        // selected set is what holds the real state.
        item.sceneModel.checked = true

        if (selected.contains(item)) {
            selected.remove(item)
            item.sceneModel.checked = false
        } else {
            selected.add(item)
        }

        view.findViewById<CheckboxView>(R.id.multi_select_checkbox).apply {
            setChecked(selected.contains(item), false)
            requestLayout()
        }

        // The listener gets the internal set itself, so it sees later changes too.
        listener?.onMultiSelectChanged(selected)
    }
}
