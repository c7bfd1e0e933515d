/*
 * Builds a SettingsMainViewModel for Koin from thirteen dependencies. Each is resolved from the
 * scope by the type of its constructor parameter, and definition parameters are ignored.
 */
package app.di5

import app.account.SettingsMainViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object BillingViewModelFactory :
    Function2<Scope, ParametersHolder, SettingsMainViewModel> {
    /**
     * If any argument has no binding, this call throws.
     */
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): SettingsMainViewModel =
        SettingsMainViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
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
