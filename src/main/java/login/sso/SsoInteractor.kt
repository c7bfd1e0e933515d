/*
 * Checks whether an e-mail address has an SSO connection and opens the SSO login dialog for it.
 * submitEmail checks the address format, then in a coroutine asks SsoRepository for a connection
 * and records Valid or IdleState in a shared state flow. showLoginDialogIfValid reads that flow,
 * so a dialog opens only after a lookup has succeeded. loginUser refreshes the user, passing the
 * current guest flag and the stored marketing opt-in.
 */
package login.sso

import android.util.Patterns
import preferences.PreferencesManager
import app.user.remote.SsoRepository
import app.user.remote.UserRepository
import com.beldarex.domain.util.Result
import com.beldarex.domain.util.get
import com.valrebex.create.framework.domain.model.UserHolder
import com.valrebex.create.framework.domain.model.user.MagistoUser
import com.valrebex.create.presentation.login.fragment.BaseSsoFragment
import com.valrebex.create.presentation.login.fragment.SsoLoginDialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import androidx.core.os.bundleOf

/**
 * The scope defaults to GlobalScope, so launched lookups are not cancelled along with any screen.
 */
class SsoInteractor(
    private val scope: CoroutineScope = GlobalScope,
    private val ssoRepository: SsoRepository,
    private val userInteractor: UserRepository,
    private val preferencesManager: PreferencesManager
) : SsoLoginHandler {

    /**
     * Starts idle; submitEmail emits Valid or IdleState into it, and getState hands out this same
     * mutable flow.
     */
    private val state: MutableStateFlow<SsoLoginState> = MutableStateFlow(SsoLoginState.IdleState)

    /**
     * Builds the authorization URI from the stored connection and shows the dialog in the
     * fragment's child manager; while the state is not Valid it shows nothing and returns false.
     */
    override fun showLoginDialogIfValid(fragment: BaseSsoFragment): Boolean {
        (state.value as? SsoLoginState.Valid)?.let {
            val ssoUrl = ssoRepository.createSsoAuthorizationUri(it.ssoConnection)
            val dialog = SsoLoginDialogFragment()
            dialog.arguments = bundleOf("KEY_SSO_URL" to ssoUrl)
            dialog.show(fragment.childFragmentManager, "SsoLoginDialogFragment")
            return true
        }
        return false
    }

    override fun getState(): MutableStateFlow<SsoLoginState> = state

    override suspend fun loginUser(email: String): Result<UserHolder> {
        // A missing holder yields null, which is treated as not a guest.
        val user = userInteractor.getUserHolder().get()?.magistoUser
        val isGuest = user?.isGuest ?: false
        val marketingOptIn = preferencesManager.getBoolean("MARKETING_OPTIN_KEY")
        return userInteractor.refreshUser(email, isGuest, marketingOptIn)
    }

    override fun submitEmail(email: String?) {
        scope.launch {
            // Only look up an SSO connection for a well-formed e-mail address
            if (email.isNullOrEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                return@launch
            }
            val result = ssoRepository.checkSsoConnection(email)
            if (result is Result.Success) {
                state.emit(SsoLoginState.Valid(result.value))
            }
            // Checked separately from success, so a failed lookup resets an earlier Valid state
            // back to idle.
            if (result.exceptionOrNull() != null) {
                state.emit(SsoLoginState.IdleState)
            }
        }
    }
}
