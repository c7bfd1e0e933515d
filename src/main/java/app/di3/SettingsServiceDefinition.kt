package app.di3

import app.featureflags.AbExperimentManager
import features.SettingsService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds a SettingsService around the AbExperimentManager resolved from the scope.
 */
object SettingsServiceDefinition : (Scope, ParametersHolder) -> SettingsService {
    override fun invoke(p1: Scope, p2: ParametersHolder): SettingsService {
        return SettingsService(p1.get<AbExperimentManager>())
    }

}
