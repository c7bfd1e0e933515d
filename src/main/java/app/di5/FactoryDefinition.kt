/*
 * Creates a new FactoryProduct on each call and ignores the scope and parameters. The declared
 * result type is Any.
 */
package app.di5

import factory.FactoryProduct
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FactoryDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder) = FactoryProduct()
}
