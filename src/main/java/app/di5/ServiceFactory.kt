package app.di5

import access.ContextAccess
import holder.ContextHolder
import injection.Scope
import parameter.ParametersHolder

class ServiceFactory : (Scope, ParametersHolder) -> ContextHolder {
    /**
     * Ignores the parameters and wraps the context resolved through ContextAccess.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ContextHolder =
        ContextHolder(context = ContextAccess.context(scope))
}
