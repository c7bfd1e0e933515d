/*
 * Koin factory that builds a DebugFeaturesViewModel from one dependency resolved by type in the
 * given scope. It does not read parameters.
 */
package app.di5

import app.debugsettings.DebugFeaturesViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DebugFeaturesViewModelFactory : Function2<Scope, ParametersHolder, DebugFeaturesViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): DebugFeaturesViewModel =
        DebugFeaturesViewModel(scope.get())
}
