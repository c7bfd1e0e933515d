/*
 * Builds ImportViewModel from a list of path strings, passed as the first Koin parameter, and an
 * interactor resolved from the scope.
 */
package app.di

import app.dialogs.ImportViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ImportViewModelDefinition : Function2<Scope, ParametersHolder, ImportViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ImportViewModel {
        val (paths: List<String>) = parameters
        return ImportViewModel(interactor = scope.get(), paths = paths)
    }
}
