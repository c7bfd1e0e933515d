/*
 * Drives the log-in screen on top of BaseAuthViewModel and adds guest mode and a Facebook log-in
 * path. On success, facebookCallback asks the Graph API for the user's email with the access
 * token. The profile callback then creates the user with that email and token under
 * launchWithProgress. Cancellation, SDK errors and a profile without email each send a client auth
 * status event with its own code. The latter two also post a general Facebook error to uiState.
 */
package app.login2

import android.os.Bundle
import app.events2.DebugMenuAvailabilityDelegate
import preferences.PreferencesManager
import app.user.remote.AuthRepository
import app.user.remote.UserRepository
import auth.errors.AuthErrorHandler
import com.beldarex.analytics.EventSender
import com.beldarex.domain.util.Result
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.login.LoginResult
import com.valrebex.create.event.AuthProvider
import com.valrebex.create.event.AuthType
import com.valrebex.create.event.BigPictureEventSender
import com.valrebex.create.event.Flow
import com.valrebex.create.framework.domain.model.user.Capabilities
import googlesignin.GoogleSignInClient
import logging.AppLogger
import network.NetworkStatus
import org.json.JSONObject

class LoginViewModel(
    flow: Flow?,
    userInteractor: UserRepository,
    val fbCallbackManager: CallbackManager,
    authErrorHandler: AuthErrorHandler,
    val networkStatus: NetworkStatus,
    googleSignInClient: GoogleSignInClient,
    val showDebugMenuDelegate: DebugMenuAvailabilityDelegate,
    preferencesManager: PreferencesManager,
    val eventSender: EventSender
) : BaseAuthViewModel(flow, networkStatus, userInteractor, googleSignInClient, authErrorHandler, preferencesManager) {

    /**
     * There is a single instance per view model, and as an inner class it reaches uiState, flow
     * and the interactor of this view model.
     */
    val facebookCallback = FacebookLoginCallback()

    /**
     * Only signUpAsGuest sets this to true, and it is passed to loginUser and createUser and
     * reported by isSignUpPending.
     */
    var guestMode = false

    override fun isSignUpPending() = guestMode

    /**
     * A log-in here never counts as a new user, unlike in SignUpViewModel.
     */
    override fun isNewUser() = false

    override fun onCapabilitiesReceived(capabilities: Capabilities) {
        _capabilities.value = capabilities
    }

    inner class FacebookLoginCallback : FacebookCallback<LoginResult> {
        override fun onSuccess(loginResult: LoginResult?) {
            // A null result ends the flow with no UI update or event.
            if (loginResult == null) return

            val profileGraphCallback = FacebookProfileCallback(loginResult.accessToken)

            val profileGraphRequest = GraphRequest.newMeRequest(
                loginResult.accessToken,
                profileGraphCallback
            )

            // Only the email field of the profile is requested
            val params = Bundle()
            params.putString("fields", "email")
            profileGraphRequest.parameters = params
            // The request runs asynchronously, so onSuccess returns before the email is known.
            profileGraphRequest.executeAsync()

        }

        override fun onCancel() {
            AppLogger.debug("onCancel")
            // Cancellation sends only the event and leaves uiState unchanged.
            sendAuthStatusError(101)
        }

        override fun onError(error: FacebookException?) {
            AppLogger.error("onError: error = [${error}]")
            uiState.value =
                AuthRepository.ScreenEvent.FacebookGeneral(authErrorHandler.resolveString(authErrorHandler.facebookLoginErrorMessage))
            sendAuthStatusError(100)
        }

        inner class FacebookProfileCallback(private val accessToken: AccessToken) : GraphRequest.GraphJSONObjectCallback {
            override fun onCompleted(`object`: JSONObject?, response: GraphResponse?) {
                // This goes on only when the response object exists and contains an email. Since
                // apply returns that non-null object, the run block below handles exactly the null
                // or email-less case.
                `object`?.takeIf { it.has("email") }?.apply {
                    val email = getString("email")
                    // The access token from the log-in result goes to createUser together with the
                    // email.
                    val token = accessToken.token
                    AppLogger.debug("onFacebookDataRReceived: email = [$email]")
                    launchWithProgress {
                        val result = userInteractor.createUser(
                            email,
                            token,
                            guestMode,
                            preferencesManager.getBoolean("MARKETING_OPTIN_KEY")
                        )
                        if (result is Result.Success) {
                            onSignInSuccess(AuthProvider.FACEBOOK, AuthType.SIGN_IN, result.value.magistoUser.capabilities)
                        }
                        result.exceptionOrNull()?.let { error ->
                            AppLogger.debug("loginWithFacebook error $error")
                            onSignInError(AuthProvider.FACEBOOK, AuthType.SIGN_IN, error)
                        }
                    }
                } ?: run {
                    uiState.value =
                        AuthRepository.ScreenEvent.FacebookGeneral(authErrorHandler.resolveString(authErrorHandler.facebookLoginErrorMessage))
                    sendAuthStatusError(103)
                }
            }
        }
    }

    /**
     * This always reports a Facebook sign-in with false as the first argument and the current
     * flow. Only the code differs between callers: 101 on cancel, 100 on SDK error and 103 on a
     * missing email.
     */
    private fun sendAuthStatusError(errorCode: Int) {
        BigPictureEventSender.sendClientAuthStatusError(
            false,
            AuthProvider.FACEBOOK,
            AuthType.SIGN_IN,
            errorCode,
            flow
        )

    }

}
