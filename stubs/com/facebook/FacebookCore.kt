// Stand-in for the Facebook SDK core (com.facebook.android:facebook-core), which can't be had here:
// no access token ever exists and no Graph request reaches Facebook. Only the members the app calls.
package com.facebook

import android.content.Intent

open class FacebookException(message: String? = null) : RuntimeException(message)

class FacebookOperationCanceledException(message: String? = null) : FacebookException(message)

class FacebookAuthorizationException(message: String? = null) : FacebookException(message)

class AccessToken(val token: String)

/** Passes the login's activity result on to the login callback registered with it: here always a refusal. */
interface CallbackManager {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean

    object Factory {
        @JvmStatic
        fun create(): CallbackManager = object : CallbackManager {
            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean =
                com.facebook.login.LoginManager.getInstance().refuse(this)
        }
    }
}
