/*
 * Drives the sign-in screen on top of the shared auth base view model and reports whether a real
 * account is signed in. The init block watches the user repository for as long as viewModelScope
 * lives and turns each emitted user into a logged-in flag.
 */
package app.auth

import androidx.lifecycle.viewModelScope
import app.user.remote.MagistoUserRepository
import app.user.remote.UserRepository
import com.beldarex.presentation.ui.base.view.SingleLiveData
import com.valrebex.create.event.Flow
import com.valrebex.create.framework.domain.model.user.Capabilities
import googlesignin.GoogleSignInClient
import preferences.PreferencesManager
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.login2.BaseAuthViewModel
import network.NetworkStatus
import auth.errors.AuthErrorHandler

class SignInViewModel(
    flow: Flow?,
    accountRepo: UserRepository,
    googleSignInClient: GoogleSignInClient,
    authErrorHandler: AuthErrorHandler,
    networkStatus: NetworkStatus,
    preferencesManager: PreferencesManager,
    magistoUserRepository: MagistoUserRepository,
) : BaseAuthViewModel(
    flow,
    networkStatus,
    accountRepo,
    googleSignInClient,
    authErrorHandler,
    preferencesManager
) {

    /**
     * Starts at false and becomes true whenever the observed user is not a guest.
     */
    val loggedInLiveData = SingleLiveData(false)

    init {
        magistoUserRepository
            .observe()
            .onEach { loggedInLiveData.postValue(!it.isGuest) }
            .launchIn(viewModelScope)
    }

    /**
     * Both hooks return true whatever the account state, so the base class always sees a pending
     * sign-up by a new user.
     */
    override fun isSignUpPending(): Boolean = true
    override fun isNewUser(): Boolean = true

    /**
     * Only stores the capabilities in the base-class state, with no further handling.
     */
    override fun onCapabilitiesReceived(capabilities: Capabilities) {
        _capabilities.value = capabilities
    }
}
