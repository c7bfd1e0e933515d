/*
 * Finishes a Google sign-in on the backend. It passes the email, the ID token, the sign-up flag
 * and the stored marketing opt-in to updateUser. On success it reports the event and hands over
 * capabilities. On failure it shows the mapped error, tracks its code and signs the account out of
 * Google.
 */
package app.login2

import androidx.fragment.app.FragmentActivity
import logging.AppLogger
import com.beldarex.domain.util.Result
import com.valrebex.create.event.AuthProvider
import com.valrebex.create.event.BigPictureEventSender
import com.valrebex.create.event.retrieveErrorCode

/**
 * Because of also, the caller gets the updateUser result unchanged.
 */
suspend fun googleLoginCoroutine(viewModel: BaseAuthViewModel, email: String, idToken: String, isSignUpFlow: Boolean, activity: FragmentActivity) = viewModel.userInteractor.updateUser(email, idToken, isSignUpFlow, viewModel.preferencesManager.getBoolean("MARKETING_OPTIN_KEY")).also { result ->
    if (result is Result.Success) {
        // Only the second component, the user holder, is used.
        val (_, userHolder) = result.value
        BigPictureEventSender.sendClientAuthStatusSuccess(
            authProvider = AuthProvider.GOOGLE,
            authType = viewModel.authType.value,
            flow = viewModel.flow
        )
        viewModel.onCapabilitiesReceived(userHolder.capabilities)
    }
    val error = result.exceptionOrNull()
    if (error != null) {
        AppLogger.warn("logInWithGoogle failed, exception = [" + error + "]")
        viewModel.uiState.setValue(viewModel.authErrorHandler.mapThrowable(error))
        viewModel.trackAuthError(error.retrieveErrorCode())
        // Signs out through the activity captured when the account result arrived.
        viewModel.googleSignInClient.signOut(activity)
    }
}
