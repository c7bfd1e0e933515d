/*
 * Runs a caller-supplied SSO request and routes its outcome to the view model's shared success and
 * error handlers, with SSO as the provider.
 */
package app.login2

import com.beldarex.domain.util.Result
import com.valrebex.create.event.AuthProvider
import com.valrebex.create.framework.domain.model.UserHolder

suspend fun ssoLoginCoroutine(block: suspend () -> Result<UserHolder>, viewModel: BaseAuthViewModel) = block.invoke().also { result ->
    if (result is Result.Success) {
        // Capabilities are taken from the returned holder's magistoUser.
        viewModel.onSignInSuccess(AuthProvider.SSO, viewModel.authType.value, result.value.magistoUser.capabilities)
    }
    val error = result.exceptionOrNull()
    if (error != null) {
        viewModel.onSignInError(AuthProvider.SSO, viewModel.authType.value, error)
    }
}
