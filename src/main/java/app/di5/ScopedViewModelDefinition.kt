package app.di5

import app.videolist.ScopedViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Creates a new instance per request; the coroutine scope is the first injection parameter **/
internal object ScopedViewModelDefinition : (Scope, ParametersHolder) -> ScopedViewModel {

    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ScopedViewModel {
        // The caller must pass the coroutine scope first; the other three arguments come from the
        // scope.
        return ScopedViewModel(
            parameters.component1(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
