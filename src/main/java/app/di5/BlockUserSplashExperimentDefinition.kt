package app.di5

import org.koin.core.scope.Scope
import network.DeviceAbTestApi
import features.BlockUserSplashExperiment
import org.koin.core.parameter.ParametersHolder

/**
 * Builds the splash-blocking experiment around the device A/B test API from the scope; parameters are unused.
 */
object BlockUserSplashExperimentDefinition : Function2<Scope, ParametersHolder, BlockUserSplashExperiment> {

    override operator fun invoke(scope: Scope, params: ParametersHolder): BlockUserSplashExperiment {
        return BlockUserSplashExperiment(deviceAbTestApi = scope.get<DeviceAbTestApi>())
    }
}
