/*
 * Callback taking an Item and an Entry that ignores both and does nothing.
 */
package app.transcript.ui

import model.Entry
import model.Item

object EmptyItemEntryAction : Function2<Item, Entry, Unit> {
    override fun invoke(item: Item, entry: Entry) {}
}
