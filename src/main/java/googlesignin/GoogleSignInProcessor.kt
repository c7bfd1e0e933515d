/*
 * Turns a signed-in Google account into a GoogleAccountPayload and posts the outcome into the
 * manager's LiveData. It fetches an OAuth access token for the scopes the account has granted. It
 * posts Success only when the email, the ID token and that token are all non-null, and posts a
 * Failure otherwise.
 */
package googlesignin

import android.accounts.Account
import android.os.Bundle
import com.beldarex.domain.util.Result
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.GoogleAuthUtil
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import logging.AppLogger

internal class GoogleSignInProcessor(
    private val account: GoogleSignInAccount,
    private val manager: GoogleSignInManager
) {

    suspend fun run() {
        try {
            val scopes = account.grantedScopes.map { it.scopeUri }
            // usingOAuth2 joins these scope URIs into one oauth2 scope string, and getToken then
            // receives that string through finalAccount.scope.
            val finalAccount =
                GoogleAccountCredential.usingOAuth2(manager.context, scopes)
            val email = account.email
            finalAccount.selectedAccountName = account.account?.name
            // getToken blocks on the network and must not run on the main thread; it throws when
            // no token can be obtained.
            val accountToken  = GoogleAuthUtil.getToken(
                finalAccount.context,
                Account(finalAccount.selectedAccountName, "com.google"),
                finalAccount.scope,
                Bundle()
            )
            val idToken = account.idToken
            val validateResult = email != null && idToken != null && accountToken != null
            AppLogger.d("validateResult = [$validateResult]")
            if (validateResult) {
                manager.getSignInResult().postValue(
                    Result.Success(
                        GoogleAccountPayload(
                            email!!,
                            idToken!!,
                            accountToken!!
                        )
                    )
                )
            } else {
                manager.getSignInResult().postValue(Result.Failure(IllegalArgumentException("payload params are incorrect")))
            }
        } catch (e: Throwable) {
            AppLogger.e("processGoogleSignInAccount: failed, exception = ${e.message}")
            manager.getSignInResult().postValue(Result.Failure(e))
        }
    }

}
