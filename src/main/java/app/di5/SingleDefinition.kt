package app.di5

import app.lifecycle.ActivityCallbacks
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** This is a singleton instance of the bean **/
object SingleDefinition : (Scope, ParametersHolder) -> ActivityCallbacks {

    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ActivityCallbacks {
        // Needs no dependencies; a plain constructor call.
        return ActivityCallbacks()
    }
}
