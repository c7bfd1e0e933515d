/*
 * Play-state click handler whose invoke body ignores the clicked view.
 */
package com.beldarex.presentation.ui.timeline.view

import android.view.View

internal class PlayStateClickListener : (View) -> Unit {
    override fun invoke(view: View) {
        // do nothing
    }
}
