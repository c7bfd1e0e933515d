/*
 * Adapts a no-argument callback into a View handler that ignores the view.
 */
package com.beldarex.presentation.ui.base.view

import android.view.View

class SafeClickListener1(private val listener: () -> Unit) : (View) -> Unit {

    override fun invoke(it: View) {
        listener.invoke()
    }
}
