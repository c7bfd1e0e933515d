/*
 * Builds a SignInViewModel from a Flow that the caller passes as the first definition parameter,
 * plus six scope-resolved dependencies.
 */
package app.di5

import app.auth.SignInViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.user.remote.MagistoUserRepository
import com.valrebex.create.event.Flow

object SignInViewModelFactory : Function2<Scope, ParametersHolder, SignInViewModel> {
    /**
     * The last get names MagistoUserRepository explicitly rather than relying on inference.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): SignInViewModel =
        SignInViewModel(
            params.component1<Flow>(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get<MagistoUserRepository>()
        )
}
