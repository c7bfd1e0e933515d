/*
 * When the observed lifecycle reaches ON_DESTROY, clears the cached view held by the owner; a null
 * owner makes this do nothing.
 */
package com.beldarex.presentation.ui.base.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class ViewLifecycleListener(private val owner: ViewProperty?) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        owner?.cached = null
    }
}
