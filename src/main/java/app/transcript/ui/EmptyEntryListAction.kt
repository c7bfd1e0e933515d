/*
 * Three-argument callback for a TextAction, an Item and an entry list that ignores them all.
 */
package app.transcript.ui

import model.Entry
import model.Item
import model.TextAction

object EmptyEntryListAction : Function3<TextAction, Item, List<Entry>, Unit> {
    override fun invoke(action: TextAction, item: Item, entries: List<Entry>) {}
}
