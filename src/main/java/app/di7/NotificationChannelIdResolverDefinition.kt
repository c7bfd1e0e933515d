/*
 * Koin definition that builds a new NotificationChannelIdResolver on each call; it needs nothing
 * from the scope or parameters.
 */
package app.di7

import app.clients.NotificationChannelIdResolver
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object NotificationChannelIdResolverDefinition : (Scope, ParametersHolder) -> NotificationChannelIdResolver {

    override fun invoke(scope: Scope, params: ParametersHolder): NotificationChannelIdResolver =
        NotificationChannelIdResolver()
}
