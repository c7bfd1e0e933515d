package app.di5

import app.videolist.ScopedViewModel
import parameter.ParametersHolder
import scoping.Scope2

/** Creates a new instance per request; the coroutine scope is the first injection parameter **/
object ScopedViewModelDefinition : (Scope2, ParametersHolder) -> ScopedViewModel {

    override operator fun invoke(scope: Scope2, parameters: ParametersHolder): ScopedViewModel {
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
