/*
 * Base for read-only delegates that give a Fragment a View, holding a cached view that the inner
 * lifecycle observer clears when it sees ON_DESTROY.
 */
package com.beldarex.presentation.ui.base

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import kotlin.properties.ReadOnlyProperty

abstract class FragmentViewProperty : ReadOnlyProperty<Fragment, View> {

    private var cached: View? = null

    inner class LifecycleListener : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun destroy() {
            cached = null
        }
    }
}
