/*
 * Enters guest mode by fetching user 0 under launchWithProgress. On success it sets guestMode
 * before reporting a guest sign-up, so isSignUpPending already returns true when onSignInSuccess
 * runs.
 */
package app.login2

import com.beldarex.domain.util.Result
import com.valrebex.create.event.AuthProvider
import com.valrebex.create.event.AuthType
import logging.AppLogger

fun LoginViewModel.signUpAsGuest() {
    launchWithProgress {
        val result = userInteractor.getUserById(0)
        if (result is Result.Success) {
            guestMode = true
            onSignInSuccess(AuthProvider.GUEST, AuthType.SIGN_UP, result.value.magistoUser.capabilities)
        }
        result.exceptionOrNull()?.let {
            AppLogger.debug("guestMode error $it")
            onSignInError(AuthProvider.GUEST, AuthType.SIGN_UP, it)
        }
    }
}
