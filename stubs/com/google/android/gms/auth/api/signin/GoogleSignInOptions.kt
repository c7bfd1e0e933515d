// Stand-in for Google Sign-In's options (com.google.android.gms:play-services-auth), which can't be had here:
// it only keeps what is asked for. Only the members the app calls.
package com.google.android.gms.auth.api.signin

class GoogleSignInOptions private constructor(
    val requestsEmail: Boolean,
    val idTokenClientId: String?,
    val serverAuthCodeClientId: String?,
) {

    class Builder(options: GoogleSignInOptions) {
        private var email = options.requestsEmail
        private var idToken = options.idTokenClientId
        private var serverAuthCode = options.serverAuthCodeClientId

        fun requestEmail() = apply { email = true }

        fun requestIdToken(serverClientId: String) = apply { idToken = serverClientId }

        fun requestServerAuthCode(serverClientId: String) = apply { serverAuthCode = serverClientId }

        fun build() = GoogleSignInOptions(email, idToken, serverAuthCode)
    }

    companion object {
        @JvmField
        val DEFAULT_SIGN_IN = GoogleSignInOptions(false, null, null)
    }
}
