package com.valrebex.create.presentation.splash

import androidx.datastore.preferences.protobuf.h1_2

/**
 * Supplies the scope owner for the AuthViewModel lookup; evaluated only when that lazy is first
 * read.
 */
class ScopeOwnerProvider(private val activity: SplashActivity) : () -> Any {
    override fun invoke(): Any = h1_2.k(activity)
}
