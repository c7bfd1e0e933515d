/*
 * Builds the launch upsells subscriber from the auth response event delegate, its storage and the
 * user repository, each resolved from the scope on every call.
 */
package app.di5

import auth.upsell.LaunchUpsellsSubscriber
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class ProviderFactory : (Scope, ParametersHolder) -> LaunchUpsellsSubscriber {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): LaunchUpsellsSubscriber {
        return LaunchUpsellsSubscriber(
            authResponseEventDelegate = scope.get(),
            storage = scope.get(),
            magistorUserRepository = scope.get()
        )
    }
}
