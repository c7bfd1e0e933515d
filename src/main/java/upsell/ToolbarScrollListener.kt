package upsell

import android.view.View

/**
 * Marks the toolbar header as selected (raised, through its state list animator) while the
 * scrolled list is not at its top.
 */
class ToolbarScrollListener(
    private val header: View,
    private val list: View
) : View.OnScrollChangeListener {
    override fun onScrollChange(v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        header.isSelected = list.canScrollVertically(-1)
    }
}
