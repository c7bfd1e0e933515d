/*
 * Koin definition that builds a SignUpViewModel from a Flow parameter and five dependencies looked
 * up by explicit type. It passes them to the constructor in a different order from the order in
 * which they were fetched.
 */
package app.di5

import app.login2.SignUpViewModel
import com.valrebex.create.event.Flow
import auth.errors.AuthErrorHandler
import googlesignin.GoogleSignInClient
import network.NetworkStatus
import org.koin.core.parameter.ParametersHolder
import preferences.PreferencesManager
import org.koin.core.scope.Scope
import app.user.remote.UserRepository

object SignUpViewModelFactory : Function2<Scope, ParametersHolder, SignUpViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): SignUpViewModel {
        // Throws if no parameter is supplied or if the first one is not a Flow.
        val (flow: Flow) = params
        // Dependencies are resolved in this order before being passed on
        val userRepository = scope.get<UserRepository>()
        // Explicit type arguments are needed because the locals declare no types from which get
        // could infer them.
        val authErrorHandler = scope.get<AuthErrorHandler>()
        val networkStatus = scope.get<NetworkStatus>()
        val googleSignInClient = scope.get<GoogleSignInClient>()
        val preferencesManager = scope.get<PreferencesManager>()
        // The locals are passed by position, so this argument order has to match the
        // SignUpViewModel constructor, not the lookup order above.
        return SignUpViewModel(
            flow,
            networkStatus,
            userRepository,
            googleSignInClient,
            authErrorHandler,
            preferencesManager
        )
    }
}
