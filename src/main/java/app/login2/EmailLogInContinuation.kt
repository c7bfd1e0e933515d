/*
 * Logs a user in with email and password inside launchWithProgress, passing the view model's
 * guestMode flag, and reports the outcome to onSignInSuccess or onSignInError as an email sign-in.
 */
package app.login2

import com.beldarex.domain.util.Result
import com.valrebex.create.event.AuthProvider
import com.valrebex.create.event.AuthType
import logging.AppLogger

fun LoginViewModel.logInWithEmail(email: String, password: String) {
    launchWithProgress {
        val result = userInteractor.loginUser(email, password, guestMode)
        if (result is Result.Success) {
            onSignInSuccess(AuthProvider.EMAIL, AuthType.SIGN_IN, result.value.magistoUser.capabilities)
        }
        result.exceptionOrNull()?.let {
            AppLogger.debug("logIn error $it")
            onSignInError(AuthProvider.EMAIL, AuthType.SIGN_IN, it)
        }
    }
}
