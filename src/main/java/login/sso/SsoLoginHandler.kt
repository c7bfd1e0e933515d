package login.sso

import com.beldarex.domain.util.Result
import com.valrebex.create.framework.domain.model.UserHolder
import com.valrebex.create.presentation.login.fragment.BaseSsoFragment
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Single sign-on for the log-in and sign-up screens: an e-mail is checked for an SSO connection,
 * and when one is found the SSO dialog logs the user in.
 */
interface SsoLoginHandler {

    /** Shows the SSO login dialog when the last submitted e-mail has a connection; false otherwise. */
    fun showLoginDialogIfValid(fragment: BaseSsoFragment): Boolean

    fun getState(): MutableStateFlow<SsoLoginState>

    suspend fun loginUser(email: String): Result<UserHolder>

    fun submitEmail(email: String?)
}
