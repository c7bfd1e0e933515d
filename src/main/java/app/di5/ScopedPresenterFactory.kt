package app.di5

import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import session.ContextBoundService

class ScopedPresenterFactory : (Scope, ParametersHolder) -> ContextBoundService {
    /**
     * Parameters are ignored. The service is bound to the context that ContextAccess resolves from
     * this scope.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ContextBoundService =
        ContextBoundService(context = scope.androidContext())
}
