/*
 * Passes the state's timestamp to onTimestamp. Any state other than VideoSelection fails the cast.
 */
package app.countdown

import sl.SelectionState

class LongValueAction(
    val onTimestamp: (Long) -> Unit, val state: SelectionState
) : () -> Unit {
    override fun invoke() = onTimestamp((state as SelectionState.VideoSelection).timestamp)
}
