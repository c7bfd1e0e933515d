/*
 * Builds a DeepLinkRouter and fills its deepLinkParser argument with the DeepLinkResolver from the
 * scope; parameters passed at the call site are ignored.
 */
package app.di5

import org.koin.core.scope.Scope
import deeplink.DeepLinkRouter
import app.navigation2.DeepLinkResolver
import org.koin.core.parameter.ParametersHolder

object DeepLinkRouterDefinition : Function2<Scope, ParametersHolder, DeepLinkRouter> {

    override operator fun invoke(scope: Scope, params: ParametersHolder): DeepLinkRouter {
        return DeepLinkRouter(deepLinkParser = scope.get<DeepLinkResolver>())
    }
}
