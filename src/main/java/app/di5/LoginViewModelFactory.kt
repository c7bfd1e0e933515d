/*
 * Koin definition that builds a LoginViewModel from the Flow given as its only parameter, with
 * every other argument resolved by type from the scope.
 */
package app.di5

import app.login2.LoginViewModel
import com.valrebex.create.event.Flow
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LoginViewModelFactory : Function2<Scope, ParametersHolder, LoginViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): LoginViewModel {
        // Throws if the caller supplies no parameter or one that is not a Flow.
        val (flow: Flow) = params
        return LoginViewModel(
            flow,
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
