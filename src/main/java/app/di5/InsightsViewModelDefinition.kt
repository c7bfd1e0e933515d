package app.di5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import video.pts.insights.InsightsViewModel

/** Creates the view model; the video is the first injection parameter **/
object InsightsViewModelDefinition : (Scope, ParametersHolder) -> InsightsViewModel {

    override operator fun invoke(scope: Scope, parameters: ParametersHolder): InsightsViewModel {
        // The first injection parameter comes from the caller; the remaining two come from the
        // scope.
        return InsightsViewModel(
            parameters.component1(),
            scope.get(),
            scope.get()
        )
    }
}
