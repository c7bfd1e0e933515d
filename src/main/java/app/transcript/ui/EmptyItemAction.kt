/*
 * Single-Item callback that ignores its argument and does nothing.
 */
package app.transcript.ui

import model.Item

object EmptyItemAction : Function1<Item, Unit> {
    override fun invoke(item: Item) {}
}
