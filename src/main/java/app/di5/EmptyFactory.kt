package app.di5

import app.core.EmptyCoreComponent
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class EmptyFactory : (Scope, ParametersHolder) -> EmptyCoreComponent {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): EmptyCoreComponent {
        // Ignores scope and parameters and returns a new instance on every call.
        return EmptyCoreComponent()
    }
}
