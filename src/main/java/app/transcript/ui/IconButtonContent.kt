/*
 * Re-invokes ShowDeletedWordsRow from stored arguments, ignoring the incoming changed value and
 * passing changedFlags with its lowest bit set.
 */
package app.transcript.ui

import d2.Modifier
import r1.Composer

class IconButtonContent(
    val changedFlags: Int,
    val defaultFlags: Int,
    val modifier: Modifier,
    val onClick: () -> Unit,
    val enabled: Boolean,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        ShowDeletedWordsRow(changedFlags or 1, defaultFlags, composer, modifier, onClick, enabled)
    }
}
