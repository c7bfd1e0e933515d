/*
 * Sign-up screen state on top of BaseAuthViewModel, where termsAccepted feeds both isSignUpPending
 * and the email sign-up request.
 */
package app.login2

import preferences.PreferencesManager
import app.user.remote.UserRepository
import auth.errors.AuthErrorHandler
import com.valrebex.create.event.Flow
import com.valrebex.create.framework.domain.model.user.Capabilities
import googlesignin.GoogleSignInClient
import network.NetworkStatus

class SignUpViewModel(
    flow: Flow,
    networkStatus: NetworkStatus,
    userInteractor: UserRepository,
    googleSignInClient: GoogleSignInClient,
    authErrorHandler: AuthErrorHandler,
    preferencesManager: PreferencesManager
) : BaseAuthViewModel(flow, networkStatus, userInteractor, googleSignInClient, authErrorHandler, preferencesManager) {

    /**
     * This starts false, and the sign-up request carries whatever value it holds when
     * signUpWithEmail runs.
     */
    var termsAccepted = false
    private val isMarketingAllowed = true

    override fun isSignUpPending() = termsAccepted

    /**
     * isMarketingAllowed is a constant true, so this always reports a new user.
     */
    override fun isNewUser() = isMarketingAllowed

    override fun onCapabilitiesReceived(capabilities: Capabilities) {
        _capabilities.value = capabilities
    }
}
