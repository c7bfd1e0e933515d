/*
 * Holds a current value and, optionally, the one before it.
 */
package com.beldarex.presentation.ui.stage.viewmodel

data class StateHolder<T>(
    var current: T,
    private var _previous: T? = null
) {
    /**
     * Falls back to current while _previous is null, and assigning null restores that fallback.
     */
    var previous: T?
        get() = _previous ?: current
        set(value) {
            _previous = value
        }
}
