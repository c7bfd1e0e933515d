/*
 * Builds a DeprecationMessageViewModel from one dependency resolved from the scope and two values
 * taken from the caller's definition parameters.
 */
package app.di5

import app.deprecation.DeprecationMessageViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SettingsViewModelFactory :
    Function2<Scope, ParametersHolder, DeprecationMessageViewModel> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): DeprecationMessageViewModel =
        DeprecationMessageViewModel(scope.get(), params.get(), params.get())
}
