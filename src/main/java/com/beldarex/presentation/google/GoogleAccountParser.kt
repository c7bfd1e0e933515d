/*
 * Turns the result Intent of a Google sign-in activity into a Result holding a GoogleAccount or an
 * Error. parse pulls the signed-in account out of the Intent, then oauth fetches an OAuth access
 * token for the email, profile and Photos read-only scopes and builds the GoogleAccount from the
 * profile. An INVALID_ACCOUNT status gives InvalidAccountError, a recoverable auth exception can
 * give UserRecoverableAuthError with its Intent, and other failures give UnknownError.
 */
package com.beldarex.presentation.google

import android.accounts.Account
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.beldarex.domain.Result
import com.beldarex.domain.model.gallery.GoogleAccount
import com.google.android.gms.auth.GoogleAuthUtil
import com.google.android.gms.auth.UserRecoverableAuthException
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLogger

object GoogleAccountParser {
    sealed class Error {
        object InvalidAccountError : Error()
        object UnknownError : Error()
        class UserRecoverableAuthError(val intent: Intent) : Error()
    }

    /**
     * Returns null when the account has no email, so parse can report success with a null account.
     * A UserRecoverableAuthException thrown by getToken is not caught here and reaches parse.
     */
    private suspend fun oauth(context: Context, account: GoogleSignInAccount): GoogleAccount? {
        // getToken blocks on network calls, so it runs on the IO dispatcher.
        val token = withContext(Dispatchers.IO) {
            GoogleAuthUtil.getToken(
                context,
                account.email?.let { Account(it, "com.google") },
                "oauth2:email profile https://www.googleapis.com/auth/photoslibrary.readonly",
                Bundle()
            )
        }

        return account.email?.let {
            // Missing given or family names become empty strings, and avatar stays null when there
            // is no photo URL.
            GoogleAccount(
                email = it,
                firstName = account.givenName ?: "",
                lastName = account.familyName ?: "",
                accessToken = token,
                avatar = account.photoUrl?.toString()
            ).also { googleAccount ->
                AppLogger.log("GoogleAccountParser oauth $googleAccount")
            }
        }
    }

    suspend fun parse(
        context: Context,
        data: Intent?,
        userRecoverable: Boolean
    ): Result<GoogleAccount?, Error> {
        try {
            AppLogger.log("GoogleAccountParser data=[$data]")

            val task = GoogleSignIn.getSignedInAccountFromIntent(data)

            // getResult rethrows a failed sign-in as ApiException, which the first catch below
            // handles.
            val account = task.getResult(ApiException::class.java)
                ?: return Result.error(Error.UnknownError)

            AppLogger.log("GoogleAccountParser email=${account.email}")

            // Needs to get the token for access to the requested api
            return Result.success(oauth(context, account))

        } catch (error: ApiException) {
            val statusCode = error.status.statusCode
            // The readable status text is only logged; the returned Error depends on the status
            // code alone.
            val statusCodeString = when (statusCode) {
                GoogleSignInStatusCodes.SIGN_IN_CANCELLED -> {
                    "Sign in action cancelled"
                }
                GoogleSignInStatusCodes.SIGN_IN_CURRENTLY_IN_PROGRESS -> {
                    "Sign-in in progress"
                }
                GoogleSignInStatusCodes.SIGN_IN_FAILED -> {
                    "A non-recoverable sign in failure occurred"
                }
                else -> {
                    CommonStatusCodes.getStatusCodeString(statusCode)
                }
            }
            AppLogger.log("GoogleAccountParser error: status code = [$statusCodeString], error = [$error] ")
            return if (error.status.statusCode == CommonStatusCodes.INVALID_ACCOUNT) {
                Result.error(Error.InvalidAccountError)
            } else
                Result.error(Error.UnknownError)

        } catch (recoverableException: UserRecoverableAuthException) {
            // With userRecoverable true the recovery Intent is dropped and UnknownError is
            // returned; only with false does the caller get the Intent to launch.
            return if (userRecoverable) {
                Result.error(Error.UnknownError)
            } else {
                Result.error(Error.UserRecoverableAuthError(recoverableException.intent))
            }
        } catch (error: Throwable) {
            return Result.error(Error.UnknownError)
        }
    }
}
