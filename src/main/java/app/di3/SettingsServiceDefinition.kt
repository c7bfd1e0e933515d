/*
 * Koin definition that builds a SettingsService around the scope's AbExperimentManager and ignores
 * any passed parameters.
 */
package app.di3

import app.featureflags.AbExperimentManager
import features.SettingsService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SettingsServiceDefinition : (Scope, ParametersHolder) -> SettingsService {
    override fun invoke(scope: Scope, params: ParametersHolder): SettingsService {
        return SettingsService(scope.get<AbExperimentManager>())
    }

}
