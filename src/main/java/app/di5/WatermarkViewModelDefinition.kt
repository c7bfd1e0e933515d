package app.di5

import app.videolist.VideoListViewModel
import parameter.ParametersHolder
import scoping.Scope2

/** Creates the view model **/
object WatermarkViewModelDefinition : (Scope2, ParametersHolder) -> VideoListViewModel {

    override operator fun invoke(scope: Scope2, parameters: ParametersHolder): VideoListViewModel {
        // All fifteen arguments are resolved by type, so each constructor parameter type needs
        // exactly one binding.
        return VideoListViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }
}
