package app.di5

import deeplink.DeepLinkParser
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** This is a singleton instance of the bean **/
object DeepLinkParserDefinition : (Scope, ParametersHolder) -> DeepLinkParser {

    override operator fun invoke(scope: Scope, parameters: ParametersHolder): DeepLinkParser {
        // Needs no dependencies; a plain constructor call.
        return DeepLinkParser()
    }
}
