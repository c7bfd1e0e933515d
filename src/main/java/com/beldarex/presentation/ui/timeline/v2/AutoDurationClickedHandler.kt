/*
 * No-op click callback that takes no arguments and does nothing.
 */
package com.beldarex.presentation.ui.timeline.v2

import kotlin.Unit

internal object AutoDurationClickedHandler : () -> Unit {
    override fun invoke() {
    }
}
