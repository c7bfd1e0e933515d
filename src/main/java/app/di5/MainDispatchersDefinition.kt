package app.di5

import app.theme.MainDispatchers
import parameter.ParametersHolder
import scoping.Scope2

/** This is a singleton instance of the bean **/
object MainDispatchersDefinition : (Scope2, ParametersHolder) -> MainDispatchers {

    /**
     * Hands out the shared MainDispatchers object; nothing is built per request.
     */
    override operator fun invoke(scope: Scope2, parameters: ParametersHolder): MainDispatchers {
        return MainDispatchers
    }
}
