/*
 * Builds an AbConfigViewModel for Koin, resolving its experiment manager, storage and event
 * delegate from the scope and ignoring the passed parameters.
 */
package app.di5

import debug.abexperiment.AbConfigViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * DI definition for [AbConfigViewModel].
 */
object AbConfigViewModelDefinition : Function2<Scope, ParametersHolder, AbConfigViewModel> {
    /**
     * Each get() resolves its dependency by the declared type of the constructor parameter.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): AbConfigViewModel = AbConfigViewModel(
            abExperimentManager = scope.get(),
            abExperimentStorage = scope.get(),
            abExperimentEventDelegate = scope.get()
    )
}
