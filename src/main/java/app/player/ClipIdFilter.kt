package app.player

import timeline.Item

// Matches items whose id equals the target's id
class ClipIdFilter(
    private val target: Item
) : (Item) -> Boolean {
    /**
     * True for any item sharing the target's id, including the target itself.
     */
    override fun invoke(item: Item): Boolean {
        return item.id == target.id
    }
}
