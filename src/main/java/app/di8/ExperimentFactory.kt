package app.di8

import features.ExperimentStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Takes no dependencies, so every call yields a new ExperimentStore.
 */
object ExperimentFactory : Function2<Scope, ParametersHolder, ExperimentStore> {
    override fun invoke(p1: Scope, p2: ParametersHolder) = ExperimentStore()
}
