package com.beldarex.presentation.google

import android.app.Activity
import androidx.compose.ui.platform.p2_2
import com.beldarex.domain.model.gallery.GoogleAccount
import com.beldarex.domain.repository.gallery.GoogleAccountsRepository
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.Scopes
import com.google.android.gms.common.api.Scope
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class GooglePhotosAccountConnectorImpl(
    private val repository: GoogleAccountsRepository
) : GooglePhotosAccountConnector {

    private val scope = Scope(1, "https://www.googleapis.com/auth/photoslibrary.readonly")

    /**
     * Backed by the repository, so every read and write goes through storage.
     */
    override var account: GoogleAccount?
        get() = repository.getGPhotosAccount()
        set(value) {
            repository.setGPhotosAccount(value)
        }

    override var clientId: String? = null

    /**
     * Builds a sign-in client for the default options plus email and Photos scopes, optionally
     * signing out first.
     */
    override suspend fun initClient(
        activity: Activity,
        logout: Boolean,
        resetAccount: Boolean,
    ): GoogleSignInClient {
        // Default sign-in options extended with the email and Photos scopes and an id token for clientId
        val defaultOptions = GoogleSignInOptions.DEFAULT_SIGN_IN
        p2_2.p(defaultOptions)

        val scopeSet = HashSet(defaultOptions.e)
        val isServerAuthCodeRequested = defaultOptions.h
        val isForceCodeForRefreshToken = defaultOptions.i
        val gAccount = defaultOptions.f
        val hostedDomain = defaultOptions.k
        val extensionMap = GoogleSignInOptions.h(defaultOptions.l)
        val logSessionId = defaultOptions.m

        scopeSet.add(GoogleSignInOptions.p);
        scopeSet.add(GoogleSignInOptions.q);
        scopeSet.add(Scope(Scopes.EMAIL))
        scopeSet.add(scope)

        // initClient fails fast if clientId was not set beforehand.
        val serverClientId = clientId
            ?: throw IllegalArgumentException("Set clientId before initClient")


        p2_2.m(serverClientId)
        val serverClientId2 = defaultOptions.j
        // Rejects a server client id that differs from one already present in the default options.
        p2_2.g(
            "two different server client ids provided",
            serverClientId2 == null || serverClientId2 == serverClientId
        )
        if (scopeSet.contains(GoogleSignInOptions.s) && scopeSet.contains(GoogleSignInOptions.r)) {
            scopeSet.remove(GoogleSignInOptions.r);
        }
        if (gAccount == null || !scopeSet.isEmpty()) {
            scopeSet.add(GoogleSignInOptions.q);
        }

        // The scope set is copied into a list here, so later changes to scopeSet do not affect
        // these options.
        val gSignInOptions = GoogleSignInOptions(
            3,
            ArrayList<Scope?>(scopeSet),
            gAccount,
            true,
            isServerAuthCodeRequested,
            isForceCodeForRefreshToken,
            serverClientId,
            hostedDomain,
            extensionMap,
            logSessionId
        )
        val client = GoogleSignInClient(
            activity,
            gSignInOptions
        )

        if (logout) {
            // Suspends until sign-out completes so the returned client starts signed out. If
            // signOut throws, the error is swallowed and the continuation is never resumed,
            // leaving the caller suspended until cancelled.
            suspendCancellableCoroutine<Unit> { continuation ->
                kotlin.runCatching {
                    client.signOut().addOnCompleteListener {
                        continuation.resume(Unit)
                    }
                }

                // Clearing runs inside the suspend block, before sign-out has completed.
                if (resetAccount) {
                    account = null
                }
            }
        }

        return client
    }
}
