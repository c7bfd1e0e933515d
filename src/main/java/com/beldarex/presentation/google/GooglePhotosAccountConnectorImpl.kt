/*
 * Builds a GoogleSignInClient for read-only Photos access and keeps the signed-in account in
 * GoogleAccountsRepository. account reads and writes the repository's gPhotosAccount directly, so
 * the connector holds no copy of it. clientId must be assigned before initClient, which otherwise
 * throws IllegalArgumentException. With logout true, initClient waits for the sign-out task's
 * completion listener before returning the client.
 */
package com.beldarex.presentation.google

import android.app.Activity
import com.beldarex.domain.model.gallery.GoogleAccount
import com.beldarex.domain.repository.gallery.GoogleAccountsRepository
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.Scopes
import com.google.android.gms.common.api.Scope
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class GooglePhotosAccountConnectorImpl(
    private val repository: GoogleAccountsRepository
) : GooglePhotosAccountConnector {

    private val scope = Scope("https://www.googleapis.com/auth/photoslibrary.readonly")

    override var account: GoogleAccount?
        get() = repository.gPhotosAccount
        set(value) {
            repository.gPhotosAccount = value
        }

    /**
     * Server client id passed to requestIdToken; it starts null and must be set by the caller.
     */
    override var clientId: String? = null

    override suspend fun initClient(
        activity: Activity,
        logout: Boolean,
        resetAccount: Boolean,
    ): GoogleSignInClient {
        // Default sign-in options extended with the email and Photos scopes and an id token for clientId
        // initClient fails fast if clientId was not set beforehand.
        val serverClientId = clientId
            ?: throw IllegalArgumentException("Set clientId before initClient")

        val gSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestScopes(Scope(Scopes.EMAIL), scope)
            .requestIdToken(serverClientId)
            .build()
        val client = GoogleSignIn.getClient(
            activity,
            gSignInOptions
        )

        if (logout) {
            // The completion listener fires on both success and failure of signOut, so a failed
            // sign-out still resumes the caller.
            suspendCancellableCoroutine<Unit> { continuation ->
                kotlin.runCatching {
                    client.signOut().addOnCompleteListener {
                        continuation.resume(Unit)
                    }
                }

                // resetAccount only matters when logout is true; it clears the stored account
                // right after the listener is registered, without waiting for sign-out to finish.
                if (resetAccount) {
                    account = null
                }
            }
        }

        return client
    }
}
