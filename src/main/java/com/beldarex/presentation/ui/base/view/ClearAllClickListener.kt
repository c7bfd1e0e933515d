/*
 * Adapts a no-argument callback into a click listener, ignoring the view.
 */
package com.beldarex.presentation.ui.base.view

import android.view.View

class ClearAllClickListener(private val task: () -> Unit) : View.OnClickListener {

    override fun onClick(v: View?) {
        task()
    }
}
