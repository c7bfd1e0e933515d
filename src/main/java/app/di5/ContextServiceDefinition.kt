/*
 * Koin definition that wraps the scope's Context in a ContextService.
 */
package app.di5

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import service.ContextService

object ContextServiceDefinition : Function2<Scope, ParametersHolder, ContextService> {
    override fun invoke(scope: Scope, params: ParametersHolder): ContextService {
        // Uses whichever Context binding the scope exposes and does not read the passed
        // parameters.
        return ContextService(context = scope.get<Context>())
    }
}
