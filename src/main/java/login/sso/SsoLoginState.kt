/*
 * There are two SSO login states: idle, or valid with the connection that was found.
 */
package login.sso

import com.valrebex.create.framework.domain.model.SsoConnection

sealed class SsoLoginState {

    object IdleState : SsoLoginState()

    data class Valid(
        val ssoConnection: SsoConnection
    ) : SsoLoginState()
}
