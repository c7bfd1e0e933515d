package app.di5

import app.lifecycle.ActivityCallbacks
import parameter.ParametersHolder
import scoping.Scope2

/** This is a singleton instance of the bean **/
object SingleDefinition : (Scope2, ParametersHolder) -> ActivityCallbacks {

    override operator fun invoke(scope: Scope2, parameters: ParametersHolder): ActivityCallbacks {
        // Needs no dependencies; a plain constructor call.
        return ActivityCallbacks()
    }
}
