package app.di5

import org.koin.android.ext.koin.androidContext
import holder.ContextHolder
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class ServiceFactory : (Scope, ParametersHolder) -> ContextHolder {
    /**
     * Ignores the parameters and wraps the context resolved through ContextAccess.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ContextHolder =
        ContextHolder(context = scope.androidContext())
}
