/*
 * Recomposes the title field for one lazy list item from item.text.
 */
package app.transcript.ui

import d1.LazyItemScope
import clip.Item
import r1.Composer

// Rebuilds the editable title text field for a list item.
class LazyItemContent(
  val item: Item,
  val onText: (String) -> Unit,
  val changedFlags: Int,
) : (LazyItemScope, Composer, Int) -> Unit {
  override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
    // Skips only when the composer is skipping and (changed and 0x51) equals 0x10.
    if ((changed and 0x51 xor 0x10) == 0 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      // changedFlags shifted right by 15 and masked 0x70 become the field's flags.
      val flags = changedFlags shr 15 and 0x70
      TitleTextField(item.text, onText, composer, flags)
    }
  }
}
