package com.valrebex.create.presentation.splash

import android.content.ComponentCallbacks
import androidx.datastore.preferences.protobuf.h1_2
import app.launch.AuthViewModel

class KoinInstanceProvider(
    private val callbacks: ComponentCallbacks,
    private val scopeOwner: () -> Any
) : () -> AuthViewModel {
    /**
     * Resolves AuthViewModel with the scope owner from scopeOwner; no qualifier is given.
     */
    override fun invoke(): AuthViewModel = h1_2.j(callbacks).get(scopeOwner, AuthViewModel::class, null)
}
