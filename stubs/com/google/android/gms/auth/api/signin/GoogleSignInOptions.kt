// Stand-in for Google Sign-In's options (com.google.android.gms:play-services-auth), which can't be had here:
// it only keeps what is asked for. Only the members the app calls.
package com.google.android.gms.auth.api.signin

import com.google.android.gms.common.api.Scope

class GoogleSignInOptions private constructor(
    val requestsEmail: Boolean,
    val idTokenClientId: String?,
    val serverAuthCodeClientId: String?,
    val scopes: Set<Scope> = emptySet(),
) {

    class Builder(options: GoogleSignInOptions) {
        private var email = options.requestsEmail
        private var idToken = options.idTokenClientId
        private var serverAuthCode = options.serverAuthCodeClientId
        private val scopes = options.scopes.toMutableSet()

        fun requestEmail() = apply { email = true }

        fun requestIdToken(serverClientId: String) = apply { idToken = serverClientId }

        fun requestServerAuthCode(serverClientId: String) = apply { serverAuthCode = serverClientId }

        fun requestScopes(scope: Scope, vararg scopes: Scope) = apply { this.scopes += scope; this.scopes += scopes }

        fun build() = GoogleSignInOptions(email, idToken, serverAuthCode, scopes.toSet())
    }

    companion object {
        @JvmField
        val DEFAULT_SIGN_IN = GoogleSignInOptions(false, null, null)
    }
}
