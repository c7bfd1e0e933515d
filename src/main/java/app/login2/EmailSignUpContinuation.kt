/*
 * Registers a new account by email inside launchWithProgress, sending the terms flag and the
 * stored marketing opt-in along with the credentials, then reports the result as an email sign-up.
 */
package app.login2

import com.beldarex.domain.util.Result
import com.valrebex.create.event.AuthProvider
import com.valrebex.create.event.AuthType
import logging.AppLogger

fun SignUpViewModel.signUpWithEmail(email: String, password: String, name: String) {
    launchWithProgress {
        val result = userInteractor.signUpUser(
            email,
            password,
            name,
            termsAccepted,
            preferencesManager.getBoolean("MARKETING_OPTIN_KEY")
        )
        if (result is Result.Success) {
            // Only the second component of the success value, the user, is used, and its
            // capabilities go to onSignInSuccess.
            val (_, user) = result.value
            AppLogger.debug("sign up succeed")
            onSignInSuccess(AuthProvider.EMAIL, AuthType.SIGN_UP, user.capabilities)
        }
        result.exceptionOrNull()?.let {
            AppLogger.debug("sign up error $it")
            onSignInError(AuthProvider.EMAIL, AuthType.SIGN_UP, it)
        }
    }
}
