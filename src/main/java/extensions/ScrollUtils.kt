package extensions

import androidx.recyclerview.widget.RecyclerView

/**
 * Scrolling helpers for lists.
 */
object ScrollUtils {

    /** Beyond this many items the list jumps close to the top before the smooth scroll. */
    private const val SMOOTH_SCROLL_ITEMS = 10

    /** Scrolls [recyclerView] back to its first item; [firstVisible] is the topmost shown one. */
    fun scrollToTop(recyclerView: RecyclerView, firstVisible: Int) {
        if (firstVisible > SMOOTH_SCROLL_ITEMS) {
            recyclerView.scrollToPosition(SMOOTH_SCROLL_ITEMS)
        }
        recyclerView.smoothScrollToPosition(0)
    }
}
