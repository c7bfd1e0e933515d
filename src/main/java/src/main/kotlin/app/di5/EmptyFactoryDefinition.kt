package app.di5

import injection.Scope
import services.EmptyFactory
import kotlin.jvm.functions.Function2
import parameter.ParametersHolder

/**
 * Builds an empty factory with no dependencies or parameters.
 */
object EmptyFactoryDefinition : Function2<Scope, ParametersHolder, EmptyFactory> {

    override operator fun invoke(scope: Scope, params: ParametersHolder): EmptyFactory {
        return EmptyFactory()
    }
}
