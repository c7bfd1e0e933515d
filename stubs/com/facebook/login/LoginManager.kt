// Stand-in for Facebook Login (com.facebook.android:facebook-login), which can't be had here:
// a login request ends at once, its result passed back as cancelled and given to the registered callback as an error. Only the members the app calls.
package com.facebook.login

import android.app.Activity
import androidx.fragment.app.Fragment
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException

class LoginResult(val accessToken: AccessToken, val recentlyDeniedPermissions: Set<String> = emptySet())

class LoginManager private constructor() {

    private val callbacks = HashMap<CallbackManager, FacebookCallback<LoginResult>>()

    fun registerCallback(callbackManager: CallbackManager?, callback: FacebookCallback<LoginResult>?) {
        if (callbackManager != null && callback != null) callbacks[callbackManager] = callback
    }

    fun unregisterCallback(callbackManager: CallbackManager?) {
        callbacks.remove(callbackManager)
    }

    fun logInWithReadPermissions(fragment: Fragment, permissions: Collection<String>?) = logIn(fragment, permissions)

    /** No login activity runs here: its result (cancelled) comes back to the fragment at once, as the activity's would. */
    fun logIn(fragment: Fragment, permissions: Collection<String>?) {
        @Suppress("DEPRECATION")
        fragment.onActivityResult(LOGIN_REQUEST_CODE, Activity.RESULT_CANCELED, null)
    }

    /** Gives the callback registered with this manager the refusal; false when none is. */
    internal fun refuse(callbackManager: CallbackManager): Boolean =
        callbacks[callbackManager]?.let { it.onError(FacebookException("Facebook sign-in can't be had here")); true } ?: false

    fun logOut() {}

    companion object {
        private val instance = LoginManager()
        private const val LOGIN_REQUEST_CODE = 64206

        @JvmStatic
        fun getInstance(): LoginManager = instance
    }
}
