package app.di5

import parameter.ParametersHolder
import scoping.Scope2
import video.pts.insights.InsightsViewModel

/** Creates the view model; the video is the first injection parameter **/
object VideoPresenterDefinition : (Scope2, ParametersHolder) -> InsightsViewModel {

    override operator fun invoke(scope: Scope2, parameters: ParametersHolder): InsightsViewModel {
        // The first injection parameter comes from the caller; the remaining two come from the
        // scope.
        return InsightsViewModel(
            parameters.component1(),
            scope.get(),
            scope.get()
        )
    }
}
