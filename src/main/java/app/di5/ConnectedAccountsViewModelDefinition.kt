/*
 * Creates a ConnectedAccountsViewModel with one dependency resolved from the Koin scope.
 */
package app.di5

import app.account.ConnectedAccountsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * DI definition for [ConnectedAccountsViewModel].
 */
object ConnectedAccountsViewModelDefinition : Function2<Scope, ParametersHolder, ConnectedAccountsViewModel> {
    /**
     * Resolution uses the constructor parameter's type, and passed parameters are unused.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ConnectedAccountsViewModel =
        ConnectedAccountsViewModel(scope.get())
}
