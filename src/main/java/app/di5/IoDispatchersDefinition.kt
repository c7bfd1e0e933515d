package app.di5

import app.theme.IoDispatchers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** This is a singleton instance of the bean **/
object IoDispatchersDefinition : (Scope, ParametersHolder) -> IoDispatchers {

    override operator fun invoke(scope: Scope, parameters: ParametersHolder): IoDispatchers {
        // Hands out the shared IoDispatchers object; nothing is built per request.
        return IoDispatchers
    }
}
