/*
 * Koin definition returning a new NoOpCallbacks per call, bound as AbExperimentLifecycle in
 * FeatureModule.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object NoOpCallbacksDefinition : Function2<Scope, ParametersHolder, NoOpCallbacks> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): NoOpCallbacks = NoOpCallbacks()
}
