/*
 * Koin definition that builds a new AppActionParser on each call and ignores the scope and
 * parameters.
 */
package app.di7

import org.koin.core.scope.Scope
import appusage.AppActionParser
import org.koin.core.parameter.ParametersHolder

object AppActionParserDefinition : (Scope, ParametersHolder) -> AppActionParser {

    override fun invoke(scope: Scope, params: ParametersHolder): AppActionParser =
        AppActionParser()
}
