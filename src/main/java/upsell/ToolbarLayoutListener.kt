package upsell

import android.view.View
import android.view.ViewTreeObserver

/**
 * Re-evaluates the toolbar header's raised state after each layout pass of the list, as
 * [ToolbarScrollListener] does on scroll.
 */
class ToolbarLayoutListener(
    private val header: View,
    private val list: View
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        header.isSelected = list.canScrollVertically(-1)
    }
}
