/*
 * Builds an UpsellAnalyticsReporter by resolving its nine collaborators from the Koin scope that
 * invokes this definition, from the event sender through to the billing manager.
 */
package app.di6

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import async.UpsellAnalyticsReporter

object PurchaseFlowPresenterDefinition : Function2<Scope, ParametersHolder, UpsellAnalyticsReporter> {
    /**
     * Each scope.get() takes its type from the named parameter, so every one of those types must
     * be bound or creation fails.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): UpsellAnalyticsReporter = UpsellAnalyticsReporter(
        eventSender = scope.get(),
        launchOriginProvider = scope.get(),
        nonFatalExceptionsLogger = scope.get(),
        emptyPriceLogger = scope.get(),
        networkConnectivityStatus = scope.get(),
        upsellShownRepository = scope.get(),
        labelledProductsRepository = scope.get(),
        billingManager = scope.get(),
        localMagistoUserRepository = scope.get(),
    )

}
