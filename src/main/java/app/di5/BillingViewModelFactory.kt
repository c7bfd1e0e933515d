package app.di5

import app.account.SettingsMainViewModel
import app.di.ParametersHolder
import app.di.Scope

object BillingViewModelFactory :
    Function2<Scope, ParametersHolder, SettingsMainViewModel> {
    /**
     * All thirteen arguments are scope lookups matched by constructor parameter type; caller
     * parameters are never read.
     */
    override fun invoke(
        scope: Scope,
        p1: ParametersHolder,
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
