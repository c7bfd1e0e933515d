/*
 * Click handler whose invoke ignores the clicked view and does nothing.
 */
package com.beldarex.presentation.ui.timeline.view

import android.view.View

internal class EmptyClickListener : (View) -> Unit {
    override fun invoke(view: View) {
        // do nothing
    }
}
