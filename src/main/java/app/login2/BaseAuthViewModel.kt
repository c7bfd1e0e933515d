/*
 * Backs the sign-in screens. It starts Google sign-in only when the device is online. A
 * CallbackObserver tied to the current activity receives the account result and hands it to
 * googleLoginCoroutine. SSO requests run through ssoLoginCoroutine. Failures reach the screen as
 * uiState events, and SSO success publishes capabilities through capabilitiesLiveData. Every
 * outcome is also reported to BigPictureEventSender with this model's flow. Subclasses decide
 * whether the user is new, whether a sign-up is pending and what to do with capabilities from a
 * Google login.
 */
package app.login2

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.viewmodel.BaseViewModel2
import logging.AppLogger
import network.NetworkStatus
import preferences.PreferencesManager
import app.user.remote.AuthRepository
import app.user.remote.UserRepository
import auth.errors.AuthErrorHandler
import com.beldarex.domain.util.Result
import com.beldarex.presentation.ui.base.view.SingleLiveData
import com.valrebex.create.framework.domain.model.UserHolder
import com.valrebex.create.event.AuthProvider
import com.valrebex.create.event.AuthType
import com.valrebex.create.event.BigPictureEventSender
import com.valrebex.create.event.Flow
import com.valrebex.create.event.retrieveErrorCode
import com.valrebex.create.framework.domain.model.user.Capabilities
import googlesignin.GoogleSignInClient

abstract class BaseAuthViewModel(
    val flow: Flow?,
    private val networkStatus: NetworkStatus,
    val userInteractor: UserRepository,
    val googleSignInClient: GoogleSignInClient,
    val authErrorHandler: AuthErrorHandler,
    val preferencesManager: PreferencesManager
) : BaseViewModel2() {

    /**
     * Set by observeGoogleSignIn and cleared by stopObservingGoogleSignIn and by CallbackObserver
     * once a result arrives. A non-null value therefore marks an observer that is still
     * registered.
     */
    var googleSignInObserver: CallbackObserver? = null
    /**
     * Receives the network error from startGoogleLogin and the mapped errors from onSignInError
     * and googleLoginCoroutine.
     */
    val uiState: SingleLiveData<AuthRepository.ScreenEvent> = SingleLiveData()
    protected val _capabilities: MutableLiveData<Capabilities> = MutableLiveData<Capabilities>()
    val capabilitiesLiveData: LiveData<Capabilities>
        get() = _capabilities
    /**
     * Evaluated once, on first access, from isNewUser(). Later changes to what isNewUser() returns
     * do not change the auth type used in analytics.
     */
    val authType: Lazy<AuthType> = lazy { if (isNewUser()) AuthType.SIGN_UP else AuthType.SIGN_IN }

    /** Set by the screen: whether it offers single sign-on. */
    var ssoEnabled: Boolean = false

    /** Signs in through SSO with the given request; success and error are reported as for the other providers. */
    fun loginWithSso(block: suspend () -> Result<UserHolder>) = launchWithProgress { ssoLoginCoroutine(block, this) }

    /**
     * CallbackObserver reads this when a Google account arrives and passes it to updateUser as the
     * sign-up flag.
     */
    internal abstract fun isSignUpPending(): Boolean

    internal abstract fun isNewUser(): Boolean

    fun startGoogleLogin(fragment: Fragment) {
        AppLogger.debug("loginGoogle: googleSignInObserver = [" + this.googleSignInObserver + "], fragment = [" + fragment + "]")
        // When offline, the Google client is never called. The screen gets NetworkError and code
        // 702 is tracked instead.
        if (!this.networkStatus.isConnected()) {
            this.uiState.setValue(AuthRepository.ScreenEvent.NetworkError)
            trackAuthError(702)
            return
        }
        this.googleSignInClient.signIn(fragment)
    }

    /**
     * Called by googleLoginCoroutine after a successful Google login. The SSO path sets
     * _capabilities through onSignInSuccess and does not call this.
     */
    internal abstract fun onCapabilitiesReceived(capabilities: Capabilities)

    fun observeGoogleSignIn(fragment: Fragment) {
        val requireActivity = fragment.requireActivity()
        // Replaces any existing observer with one bound to the current activity. LiveData
        // throws IllegalArgumentException if the same observer is attached to a different
        // lifecycle owner.
        val liveData = this.googleSignInClient.signInResult()
        this.googleSignInObserver?.let { liveData.removeObserver(it) }
        // Type 0 selects the sign-in branch of CallbackObserver, which casts this model and the
        // activity back to their types.
        this.googleSignInObserver = CallbackObserver(this, requireActivity, 0)
        // The fragment is the lifecycle owner, so the result is only delivered while that fragment
        // is active.
        liveData.observe(fragment, this.googleSignInObserver!!)
    }

    fun stopObservingGoogleSignIn(fragment: Fragment) {
        // Removes every observer tied to this fragment and clears googleSignInObserver, so the
        // next observeGoogleSignIn creates a new one.
        this.googleSignInClient.signInResult().removeObservers(fragment)
        this.googleSignInObserver = null
    }

    /**
     * Reports GOOGLE as the provider whatever the caller. It reads the lazily computed auth type,
     * which triggers isNewUser() on the first report.
     */
    internal fun trackAuthError(errorCode: Int) {
        val sso = AuthProvider.GOOGLE
        val value = this.authType.value
        BigPictureEventSender.sendClientAuthStatusError(
            authProvider = sso,
            authType = value,
            errorCode = errorCode,
            flow = this.flow
        )
    }

    /**
     * Shows the screen event mapped from the throwable, then reports the code retrieved from that
     * same throwable.
     */
    internal fun onSignInError(authProvider: AuthProvider, authType: AuthType, throwable: Throwable) {
        this.uiState.setValue(this.authErrorHandler.mapThrowable(throwable))
        BigPictureEventSender.sendClientAuthStatusError(
            authProvider = authProvider,
            authType = authType,
            errorCode = throwable.retrieveErrorCode(),
            flow = this.flow
        )
    }

    /**
     * Publishes capabilities before sending the success event, so observers of
     * capabilitiesLiveData see the value first.
     */
    internal fun onSignInSuccess(authProvider: AuthProvider, authType: AuthType, capabilities: Capabilities) {
        this._capabilities.setValue(capabilities)
        BigPictureEventSender.sendClientAuthStatusSuccess(
            authProvider = authProvider,
            authType = authType,
            flow = this.flow
        )
    }
}
