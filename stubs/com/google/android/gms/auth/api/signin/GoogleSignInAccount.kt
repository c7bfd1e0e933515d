// Stand-in for Google Sign-In's account (com.google.android.gms:play-services-auth), which can't be had here:
// the stand-in GoogleSignIn never gives one out. Only the members the app calls.
package com.google.android.gms.auth.api.signin

import android.accounts.Account
import android.net.Uri
import com.google.android.gms.common.api.Scope

class GoogleSignInAccount(
    val email: String?,
    val idToken: String?,
    val account: Account?,
    val grantedScopes: Set<Scope>,
    val givenName: String? = null,
    val familyName: String? = null,
    val photoUrl: Uri? = null,
)
