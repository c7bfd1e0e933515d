package app.di8

import features.ExperimentSyncImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Every call yields a new ExperimentSyncImpl, its two arguments resolved from the scope by type.
 */
object ExperimentFactory : Function2<Scope, ParametersHolder, ExperimentSyncImpl> {
    override fun invoke(scope: Scope, params: ParametersHolder) = ExperimentSyncImpl(scope.get(), scope.get())
}
