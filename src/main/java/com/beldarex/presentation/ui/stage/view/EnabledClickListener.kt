/*
 * A click handler that ignores the clicked view and returns Unit.
 */
package com.beldarex.presentation.ui.stage.view

import android.view.View

class EnabledClickListener : Function1<View, Unit> {

    override fun invoke(view: View) = Unit
}
