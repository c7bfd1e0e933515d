/*
 * Resolves a LifecycleListener from Koin through the given ComponentCallbacks, doing a fresh
 * lookup on every invocation.
 */
package com.valrebex.create.presentation.splash

import android.content.ComponentCallbacks
import org.koin.android.ext.android.get
import app.lifecycle.LifecycleListener

class KoinDialogHelperProvider(private val callbacks: ComponentCallbacks) : () -> LifecycleListener {
    override fun invoke(): LifecycleListener = callbacks.get<LifecycleListener>()
}
