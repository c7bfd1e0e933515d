// Stand-in for Facebook Login (com.facebook.android:facebook-login), which can't be had here:
// a login request ends at once as an error given to the registered callback. Only the members the app calls.
package com.facebook.login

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

    fun logIn(fragment: Fragment, permissions: Collection<String>?) {
        callbacks.values.toList().forEach { it.onError(FacebookException("Facebook sign-in can't be had here")) }
    }

    fun logOut() {}

    companion object {
        private val instance = LoginManager()

        @JvmStatic
        fun getInstance(): LoginManager = instance
    }
}
