/*
 * Koin definition that builds a new LiveDataExtensionsKt instance on each call; it takes nothing
 * from the scope.
 */
package app.di7

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.extractor.LiveDataExtensionsKt

object LiveDataExtensionsDefinition : (Scope, ParametersHolder) -> LiveDataExtensionsKt {

    override fun invoke(scope: Scope, params: ParametersHolder): LiveDataExtensionsKt {
        return LiveDataExtensionsKt()
    }
}
