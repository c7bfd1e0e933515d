/*
 * Lists where content sits relative to an anchor, each entry paired with android.view.Gravity
 * flags.
 */
package com.beldarex.valvono.model

import android.view.Gravity.END
import android.view.Gravity.START
import android.view.Gravity.TOP

/**
 * Only the two END entries carry END; every other entry uses TOP or START.
 */
enum class ContentViewRelativeLocation(val gravity: Int) {
    CENTER_TOP(TOP or START),
    CENTER_BOTTOM(TOP or START),
    START_TOP(TOP or START),
    START_BOTTOM(TOP or START),
    END_TOP(TOP or END),
    END_BOTTOM(TOP or END),
    LEFT(TOP or START),
    RIGHT(TOP or START)
}
