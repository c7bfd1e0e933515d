package app.di5

import network2.BaseUrlInterceptor
import parameter.ParametersHolder
import scoping.Scope2

/** This is a singleton instance of the bean **/
object AuthServiceDefinition : (Scope2, ParametersHolder) -> BaseUrlInterceptor {
    override operator fun invoke(
        scope: Scope2,
        parameters: ParametersHolder
    ): BaseUrlInterceptor {
        // Passed by name so the storage binding stays tied to that parameter if the constructor
        // changes.
        return BaseUrlInterceptor(debugPreferenceStorage = scope.get())
    }
}
