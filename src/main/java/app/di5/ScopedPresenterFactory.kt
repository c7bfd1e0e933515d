package app.di5

import access.ContextAccess
import injection.Scope
import parameter.ParametersHolder
import session.ContextBoundService

class ScopedPresenterFactory : (Scope, ParametersHolder) -> ContextBoundService {
    /**
     * Parameters are ignored. The service is bound to the context that ContextAccess resolves from
     * this scope.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ContextBoundService =
        ContextBoundService(context = ContextAccess.context(scope))
}
