package com.valrebex.create.presentation.login.fragment

import android.content.ComponentCallbacks
import androidx.datastore.preferences.protobuf.h1_2
import app.launch.AuthViewModel

internal class ViewModelInitializer(
    private val callbacks: ComponentCallbacks,
    private val provider: () -> Any?
) : () -> AuthViewModel {
    /**
     * Resolved on first use of the lazy property; the parameters come from the provider.
     */
    override fun invoke(): AuthViewModel = h1_2.j(callbacks).resolve(provider, AuthViewModel::class, null)
}
