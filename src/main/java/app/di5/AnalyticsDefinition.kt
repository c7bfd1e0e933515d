package app.di5

import deeplink.DeepLinkParser
import parameter.ParametersHolder
import scoping.Scope2

/** This is a singleton instance of the bean **/
object AnalyticsDefinition : (Scope2, ParametersHolder) -> DeepLinkParser {

    override operator fun invoke(scope: Scope2, parameters: ParametersHolder): DeepLinkParser {
        // Needs no dependencies; a plain constructor call.
        return DeepLinkParser()
    }
}
