package app.di5

import debug.abexperiment.AbConfigViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * DI definition for [AbConfigViewModel].
 */
object AbConfigViewModelDefinition : Function2<Scope, ParametersHolder, AbConfigViewModel> {
    /**
     * All three collaborators are resolved by type from the scope, so each needs a binding or
     * resolution fails.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): AbConfigViewModel = AbConfigViewModel(
            abExperimentManager = p1.get(),
            abExperimentStorage = p1.get(),
            abExperimentEventDelegate = p1.get()
    )
}
