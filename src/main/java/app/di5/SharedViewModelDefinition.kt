package app.di5

import analytics2.AnalyticsEventsViewModel
import parameter.ParametersHolder
import scoping.Scope2

/** Creates the view model **/
object SharedViewModelDefinition : (Scope2, ParametersHolder) -> AnalyticsEventsViewModel {

    override operator fun invoke(scope: Scope2, parameters: ParametersHolder): AnalyticsEventsViewModel {
        // The single dependency is resolved by type from the scope on each call.
        return AnalyticsEventsViewModel(scope.get())
    }
}
