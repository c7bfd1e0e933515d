/*
 * Provides a Fragment property delegate that builds a ViewBinding from the fragment's view on
 * first read. The binding is cached until the view lifecycle's onDestroy clears it, so the next
 * view gets a fresh binding.
 */
package com.beldarex.presentation.util

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

fun <T : ViewBinding> Fragment.viewBinding(factory: (View) -> T): ReadOnlyProperty<Fragment, T> {
    class BindingProperty(
        private val factory: (View) -> T,
        private val fragment: Fragment
    ) : ReadOnlyProperty<Fragment, T>, DefaultLifecycleObserver {

        private var binding: T? = null

        override fun getValue(
            thisRef: Fragment,
            property: KProperty<*>
        ): T {
            var b = binding
            if (b == null) {
                // requireView throws if the property is read when the fragment has no view.
                val view = fragment.requireView()
                b = factory(view)

                // Caches and observes only while the view lifecycle is not DESTROYED; in that
                // state the binding is returned without being cached.
                if (fragment.viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
                    fragment.viewLifecycleOwner.lifecycle.addObserver(this)
                    binding = b
                }
            }
            return b
        }

        override fun onDestroy(owner: LifecycleOwner) {
            binding = null
        }
    }

    return BindingProperty(factory, this@viewBinding)
}
