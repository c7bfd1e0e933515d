package app.di5

import factory.FactoryProduct
import kotlin.jvm.functions.Function2
import parameter.ParametersHolder
import scope.Scope

/**
 * Returns a new FactoryProduct on every call; parameters are ignored.
 */
object FactoryDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder) = FactoryProduct()
}
