package com.valrebex.create.presentation.splash

import android.content.ComponentCallbacks
import androidx.datastore.preferences.protobuf.h1_2
import sm.Session

class KoinSessionProvider(private val callbacks: ComponentCallbacks) : () -> Session {
    /**
     * Resolves Session without scope owner or qualifier; runs only when sessionLazy is first read.
     */
    override fun invoke(): Session = h1_2.j(callbacks).get<Session>()
}
