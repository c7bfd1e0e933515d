package app.di6

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import async.UpsellAnalyticsReporter

/**
 * All nine collaborators come from the scope; any unbound one makes this definition fail when
 * resolved.
 */
object PurchaseFlowPresenterDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any = UpsellAnalyticsReporter(
        mixpanel = scope.get(),
        appInfoProvider = scope.get(),
        nonFatalExceptionsLogger = scope.get(),
        upsellManager = scope.get(),
        networkStatus = scope.get(),
        subscriptionManager = scope.get(),
        labelledProducts = scope.get(),
        billingManager = scope.get(),
        magistoUserRepository = scope.get(),
    )

}
