package app.login

import com.valrebex.create.presentation.login.fragment.BaseSsoFragment
import login.sso.SsoLoginState

/**
 * Passes to the fragment whether the current SSO login state is valid.
 */
class SsoStateHandler(
    private val fragment: BaseSsoFragment
) : (SsoLoginState) -> Unit {

    override fun invoke(state: SsoLoginState) {
        // Only a ValidState counts as valid; every other state reports false.
        fragment.setConsentState(state is SsoLoginState.Valid)
    }
}
