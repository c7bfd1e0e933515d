/*
 * Builds a DeepLinkDestinationResolver from every TemplateCategoryProvider bound in the scope plus
 * the blocking account delegate.
 */
package app.di5

import account.login.BlockingUserAccountDelegate
import deeplink2.DeepLinkDestinationResolver
import deeplink2.TemplateCategoryProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DeepLinkDestinationResolverFactory : Function2<Scope, ParametersHolder, DeepLinkDestinationResolver> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): DeepLinkDestinationResolver =
        DeepLinkDestinationResolver(
            scope.getAll<TemplateCategoryProvider>().distinct(),
            scope.get<BlockingUserAccountDelegate>()
        )
}
