// Stand-in for Google Play services' common status codes (com.google.android.gms:play-services-base), which
// can't be had here. Only the members the app calls.
package com.google.android.gms.common.api

object CommonStatusCodes {
    const val INVALID_ACCOUNT = 5

    /** A readable name for a status code, for logs. */
    @JvmStatic
    fun getStatusCodeString(statusCode: Int): String = when (statusCode) {
        INVALID_ACCOUNT -> "INVALID_ACCOUNT"
        else -> "unknown status code: $statusCode"
    }
}
