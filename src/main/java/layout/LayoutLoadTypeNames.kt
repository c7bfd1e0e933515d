package layout

/**
 * Names sent as the type of the upsell layout-loaded event, by how the layout reached its priced
 * content: 1 at once, 2 after a loading state, 3 after content without a price, 4 after both.
 */
object LayoutLoadTypeNames {
    fun nameOf(type: Int): String = when (type) {
        1 -> "direct"
        2 -> "after_loading"
        3 -> "after_content_without_price"
        4 -> "after_loading_and_content_without_price"
        else -> "unknown"
    }
}
