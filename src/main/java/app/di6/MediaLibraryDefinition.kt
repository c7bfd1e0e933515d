package app.di6

import app.di.scope.Scope2
import app.di.params.ParametersHolder
import app.upsell3.UpsellManager
import app.context.ContextAccess

/**
 * The context comes through ContextAccess rather than scope.get(); the other six dependencies are
 * resolved from the scope.
 */
object MediaLibraryDefinition : Function2<Scope2, ParametersHolder, Any> {
    override fun invoke(scope: Scope2, params: ParametersHolder): Any = UpsellManager(
        contextAccess = ContextAccess.fromScope(scope),
        networkStatus = scope.get(),
        nonFatalExceptionsLogger = scope.get(),
        subscriptionManager = scope.get(),
        appLaunchLogger = scope.get(),
        skuDetailsRepository = scope.get(),
        magistoUserRepository = scope.get(),
    )
}
