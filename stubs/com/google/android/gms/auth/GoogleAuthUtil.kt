// Stand-in for Google's auth tokens (com.google.android.gms:play-services-auth), which can't be had here:
// no token is ever given out. Only the members the app calls.
package com.google.android.gms.auth

import android.accounts.Account
import android.content.Context
import android.content.Intent
import android.os.Bundle

object GoogleAuthUtil {

    /** There is no Google account service here: always fails, as the real one does without one. */
    @JvmStatic
    fun getToken(context: Context, account: Account?, scope: String, extras: Bundle): String =
        throw GoogleAuthException("Google account tokens can't be had here")
}

open class GoogleAuthException(message: String) : Exception(message)

/** Thrown when the user has to grant access first; [intent] asks for it. */
class UserRecoverableAuthException(message: String, val intent: Intent) : GoogleAuthException(message)
