/*
 * Koin definition that builds VideoListViewModel with all fifteen constructor arguments resolved
 * from the scope.
 */
package app.di5

import app.videolist.VideoListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Creates the view model **/
object VideoListViewModelDefinition : (Scope, ParametersHolder) -> VideoListViewModel {

    override operator fun invoke(scope: Scope, parameters: ParametersHolder): VideoListViewModel {
        // Each get infers its type from the constructor parameter in the same position, and every
        // one of those types must have a definition in a loaded module.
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
