/*
 * Returns a fresh EmptyFactory on each call and uses neither the scope nor the parameters.
 */
package app.di5

import org.koin.core.scope.Scope
import app.di5.EmptyFactory
import org.koin.core.parameter.ParametersHolder

object EmptyFactoryDefinition : Function2<Scope, ParametersHolder, EmptyFactory> {

    override operator fun invoke(scope: Scope, params: ParametersHolder): EmptyFactory {
        return EmptyFactory()
    }
}
