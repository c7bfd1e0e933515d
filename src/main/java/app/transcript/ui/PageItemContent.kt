/*
 * Renders the list item at a given index by passing it, with per-item handlers, to ClipItem. It
 * first fills in the change bits for scope2 and index, and returns early when the masked flags
 * allow a skip and composer.h() agrees. The anchor touch handler is kept in the composer and
 * rebuilt only when its inputs are reported changed.
 */
package app.transcript.ui

import app.player.ClipManager
import d1.d_2
import d1.h_2
import d2.f_2
import dimens.Dimens
import kotlinx.coroutines.CoroutineScope
import model.Item
import r1.g_2
import r1.x0_2
import app.extractor.d1_2

class PageItemContent(
    val items: List<Item>,
    val itemContent: (String, String, String) -> Unit,
    val itemKey: (String) -> String,
    val firstState: x0_2<String?>,
    val secondState: x0_2<String?>,
    val onItemChange: (String) -> Unit,
    val flags: Int,
    val enabledState: x0_2<Boolean>,
    val onItemClick: (String, String) -> Unit,
    val scope: ClipManager,
    val stateHolder: h_2,
    val coroutineScope: CoroutineScope
) : Function4<d_2, Int, g_2, Int, Unit> {

    override fun invoke(
        scope2: d_2,
        index: Int,
        composer: g_2,
        changed: Int
    ) {
        var safeChanged = changed
        // Bits 0xE describe scope2; when the caller left them zero, composer.F chooses between 4
        // and 2.
        if ((safeChanged and 0xE) == 0) {
            safeChanged = safeChanged or if (composer.F(scope2)) 4 else 2
        }
        // Bits 0x70 do the same for index, yielding 32 or 16.
        if ((safeChanged and 0x70) == 0) {
            safeChanged = safeChanged or if (composer.d(index)) 32 else 16
        }
        // For example, changed 0x80 plus the results 2 and 16 gives 0x92, so the body may be
        // skipped.
        val shouldSkip = (safeChanged and 0x2DB xor 0x92) == 0
        if (shouldSkip && composer.h()) {
            composer.A()
            return
        }
        val item = items[index]
        val companion = f_2.a_2.d
        composer.s(-681069632)
        // read inside its own group; the value is not used further
        val itemSpacing = Dimens.itemSpacing
        composer.E()
        val modifier = d1_2.E(companion, Dimens.horizontalPadding, 0.0f, 2)
        val isEnabled = enabledState.value
        val eventHandler = ItemEventHandler(onItemClick, item)
        val actionProvider = PauseAction(scope)
        val highlightListener = PlaybackHighlightListener(
            player = scope,
            index = index,
            transcript = stateHolder,
            scope = coroutineScope
        )
        composer.s(-3686095)
        val invalid = composer.F(firstState) or composer.F(secondState) or composer.F(onItemChange)
        var remembered = composer.t()
        // The handler is rebuilt when any input is reported changed or the slot holds the
        // g_2.a_2.a marker, and it is stored through composer.n.
        if (invalid || remembered === g_2.a_2.a) {
            remembered = AnchorAreaTouchHandler(
                start = firstState,
                end = secondState,
                updater = onItemChange
            )
            composer.n(remembered)
        }
        composer.E()
        val touchHandler = remembered as Function1<*, *>
        // The changed bits in flags 0x1C00 pass through, 0x40 is always set, and flags shifted by
        // three keep 0x380000; for example, 0x70000 becomes 0x380000.
        ClipItem(
            modifier = modifier,
            entry = item,
            enabled = isEnabled,
            content = itemContent,
            itemAction = eventHandler,
            contextActionProvider = actionProvider,
            itemKey = itemKey,
            playbackHighlightListener = highlightListener,
            compose = touchHandler,
            composer = composer,
            changed = (flags and 0x1C00) or 0x40 or ((flags shl 3) and 0x380000),
            defaults = 0
        )
    }
}
