/*
 * Koin factory function that builds AnalyticsEventsViewModel, resolving its single dependency from
 * the calling scope by the constructor's parameter type.
 */
package app.di5

import analytics2.AnalyticsEventsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Creates the view model **/
object AnalyticsEventsViewModelDefinition : (Scope, ParametersHolder) -> AnalyticsEventsViewModel {

    override operator fun invoke(scope: Scope, parameters: ParametersHolder): AnalyticsEventsViewModel {
        return AnalyticsEventsViewModel(scope.get())
    }
}
