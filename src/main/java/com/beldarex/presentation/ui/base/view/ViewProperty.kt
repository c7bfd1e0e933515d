/*
 * A read-only property delegate for a Fragment, with an internally writable cached View that
 * ViewLifecycleListener clears when the lifecycle is destroyed.
 */
package com.beldarex.presentation.ui.base.view

import android.view.View
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ViewProperty : ReadOnlyProperty<Fragment, View> {

    internal var cached: View? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): View {
        throw NullPointerException()
    }
}
