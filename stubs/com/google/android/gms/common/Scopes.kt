// Stand-in for Google Play services' scope names (com.google.android.gms:play-services-base), which can't be
// had here. Only the members the app calls.
package com.google.android.gms.common

object Scopes {
    const val EMAIL = "email"
}
