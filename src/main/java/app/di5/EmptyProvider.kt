/*
 * Returns a fresh NoOpDependency on each call; neither the scope nor the parameters are read.
 */
package app.di5

import dependency.NoOpDependency
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class EmptyProvider : (Scope, ParametersHolder) -> NoOpDependency {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): NoOpDependency =
        NoOpDependency()
}
