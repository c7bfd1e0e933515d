package app.di5

import app.theme.MainDispatchers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** This is a singleton instance of the bean **/
object MainDispatchersDefinition : (Scope, ParametersHolder) -> MainDispatchers {

    /**
     * Hands out the shared MainDispatchers object; nothing is built per request.
     */
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): MainDispatchers {
        return MainDispatchers
    }
}
