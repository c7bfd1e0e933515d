/*
 * Base for screen hooks: a lifecycle observer that treats its lifecycle owner as that screen's
 * scope.
 */
package com.beldarex.presentation.ui.gallery.interaction

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.DefaultLifecycleObserver

interface ScreenInteraction<SCOPE : Any> : DefaultLifecycleObserver {
    /**
     * Unchecked cast, so an owner that does not implement SCOPE fails only where the result is
     * used as that type.
     */
    fun LifecycleOwner.toScreenScope(): SCOPE = this as SCOPE
}
