/*
 * Returns a new default PlaceholderViewState on every call, and reads neither the scope nor the
 * parameters.
 */
package app.di7

import app.gallery.data.PlaceholderViewState
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PlaceholderFactory : Function2<Scope, ParametersHolder, PlaceholderViewState> {
    override fun invoke(scope: Scope, params: ParametersHolder): PlaceholderViewState = PlaceholderViewState()
}
