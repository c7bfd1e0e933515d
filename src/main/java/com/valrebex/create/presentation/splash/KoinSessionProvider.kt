package com.valrebex.create.presentation.splash

import android.content.ComponentCallbacks
import org.koin.android.ext.android.get
import sm.Session

class KoinSessionProvider(private val callbacks: ComponentCallbacks) : () -> Session {
    /**
     * Resolves Session without scope owner or qualifier; runs only when sessionLazy is first read.
     */
    override fun invoke(): Session = callbacks.get<Session>()
}
