/*
 * A Boolean callback that ignores its argument and does nothing.
 */
package com.beldarex.presentation.ui.stage.view

internal object NoOpBooleanCallback : Function1<Boolean, Unit> {
    override fun invoke(p: Boolean) = Unit
}
