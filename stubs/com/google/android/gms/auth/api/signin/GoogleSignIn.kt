// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth), which can't be had here:
// no account is ever signed in, and every sign-in attempt ends as cancelled. Only the members the app calls.
package com.google.android.gms.auth.api.signin

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task

object GoogleSignIn {

    /** Sign-in can't run here: the result is always a failure with status SIGN_IN_CANCELLED (12501). */
    @JvmStatic
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> =
        Task.failed(ApiException(Status(12501)))

    @JvmStatic
    fun getLastSignedInAccount(context: Context): GoogleSignInAccount? = null

    @JvmStatic
    fun getClient(activity: Activity, options: GoogleSignInOptions): GoogleSignInClient = GoogleSignInClient(activity)
}

class GoogleSignInClient internal constructor(private val activity: Activity) {

    /** An intent that opens nothing; starting it for a result only gives RESULT_CANCELED back. */
    val signInIntent: Intent
        get() = Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").setPackage(activity.packageName)

    fun signOut(): Task<Void> = Task.succeeded(null)
}
