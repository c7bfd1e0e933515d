/*
 * Adapts an index into a callback call that gets both the index and the item at that position.
 */
package app.transcript.ui

class IndexedItemInvoker(
    private val items: List<Any?>,
    private val itemCallback: (Int, Any?) -> Any?
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return itemCallback(index, items[index])
    }
}
