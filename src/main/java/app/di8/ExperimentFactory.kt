package app.di8

import features.ExperimentStore
import parameter.ParametersHolder
import scope.Scope

/**
 * Takes no dependencies, so every call yields a new ExperimentStore.
 */
object ExperimentFactory : Function2<Scope, ParametersHolder, ExperimentStore> {
    override fun invoke(p1: Scope, p2: ParametersHolder) = ExperimentStore()
}
