package com.valrebex.create.presentation.splash

import android.content.ComponentCallbacks
import androidx.datastore.preferences.protobuf.h1_2
import app.lifecycle.LifecycleListener

class KoinDialogHelperProvider(private val callbacks: ComponentCallbacks) : () -> LifecycleListener {
    /**
     * Resolves LifecycleListener without scope owner or qualifier; called once through the
     * synchronized lazy.
     */
    override fun invoke(): LifecycleListener = h1_2.j(callbacks).get<LifecycleListener>()
}
