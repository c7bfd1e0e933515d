// Stand-in for Google Sign-In's status codes (com.google.android.gms:play-services-auth), which can't be had
// here: the codes the app tells apart. Only the members the app calls.
package com.google.android.gms.auth.api.signin

object GoogleSignInStatusCodes {
    const val SIGN_IN_FAILED = 12500
    const val SIGN_IN_CANCELLED = 12501
    const val SIGN_IN_CURRENTLY_IN_PROGRESS = 12502
}
