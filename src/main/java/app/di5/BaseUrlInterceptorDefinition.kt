/*
 * Koin definition that builds BaseUrlInterceptor around the debug preference storage resolved from
 * the scope.
 */
package app.di5

import network2.BaseUrlInterceptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** This is a singleton instance of the bean **/
object BaseUrlInterceptorDefinition : (Scope, ParametersHolder) -> BaseUrlInterceptor {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): BaseUrlInterceptor {
        // The named argument binds to the constructor's debugPrefStorage parameter.
        return BaseUrlInterceptor(debugPrefStorage = scope.get())
    }
}
