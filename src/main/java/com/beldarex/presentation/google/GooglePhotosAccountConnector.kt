/*
 * Contract for holding the Google Photos account and client id, and for building a sign-in client
 * that can sign out first.
 */
package com.beldarex.presentation.google

import android.app.Activity
import com.beldarex.domain.model.gallery.GoogleAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient

interface GooglePhotosAccountConnector {
    var account: GoogleAccount?
    var clientId: String?
    suspend fun initClient(
        activity: Activity,
        logout: Boolean,
        resetAccount: Boolean,
    ): GoogleSignInClient
}
