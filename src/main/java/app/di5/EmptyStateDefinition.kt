/*
 * Constructs a new EmptyState with no arguments; the scope and the parameters passed in are
 * ignored.
 */
package app.di5

import org.koin.core.scope.Scope
import services.EmptyState
import org.koin.core.parameter.ParametersHolder

object EmptyStateDefinition : Function2<Scope, ParametersHolder, EmptyState> {

    override operator fun invoke(scope: Scope, params: ParametersHolder): EmptyState {
        return EmptyState()
    }
}
