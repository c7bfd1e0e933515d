package app.di5

import app.theme.IoDispatchers
import parameter.ParametersHolder
import scoping.Scope2

/** This is a singleton instance of the bean **/
object IoDispatchersDefinition : (Scope2, ParametersHolder) -> IoDispatchers {

    override operator fun invoke(scope: Scope2, parameters: ParametersHolder): IoDispatchers {
        // Hands out the shared IoDispatchers object; nothing is built per request.
        return IoDispatchers
    }
}
