/*
 * Supplies a new KeywordAssembler built with no arguments; it depends on nothing in the scope or
 * the parameters.
 */
package app.di5

import org.koin.core.scope.Scope
import preferences.KeywordAssembler
import org.koin.core.parameter.ParametersHolder

object FactoryServiceDefinition : Function2<Scope, ParametersHolder, KeywordAssembler> {

    override operator fun invoke(scope: Scope, params: ParametersHolder): KeywordAssembler {
        return KeywordAssembler()
    }
}
