/*
 * Emits a spacer inside a lazy list item. Its height is state's value passed through Density.toDp,
 * plus the dimens' addClipButtonTopSpace.
 */
package app.clip.editor

import androidx.compose.ui.platform.s0_2
import layout.Sizing
import layout.Spacing
import lazylayout.ItemScope
import modifier.Modifier
import runtime.State
import runtime.UiComposer
import unit.Density

class ItemPaddedContent(val state: State<Int>) : (ItemScope, UiComposer, Int) -> Unit {

    override fun invoke(scope: ItemScope, composer: UiComposer, changed: Int) {
        // Nothing changed and the composer may skip: jump over this group
        if ((changed and 0x51 xor 0x10) == 0 && composer.isSkipping()) {
            // Keeps what was emitted before. For example, changed = 0x10 gives (0x10 and 0x51) xor
            // 0x10 = 0, so skipping is allowed, while 0x11 gives 0x01 and forces the else branch.
            composer.skipToGroupEnd()
        } else {
            val modifier = Modifier
            val dimens = composer.read(DimensLocals.LocalDimens) as Dimens
            val padding = dimens.addClipButtonTopSpace
            Spacing.space(
                Sizing.height(
                    modifier,
                    (composer.read(s0_2.e_4) as Density).toDp(state.value) + padding
                ),
                composer,
                0
            )
        }
    }
}
