package app.di6

import app.di.scope.Scope2
import app.di.params.ParametersHolder
import app.network.NetworkStatus
import com.beldarex.billing.BillingManagerImpl

/**
 * The network status is resolved explicitly by type and wrapped before it is handed to the billing
 * manager.
 */
object BillingManagerDefinition : Function2<Scope2, ParametersHolder, Any> {
    override fun invoke(scope: Scope2, params: ParametersHolder): Any {
        return BillingManagerImpl(
            billingProcessor = scope.get(),
            purchaseVerificator = scope.get(),
            networkStatusCheck = NetworkStatusCheck(scope.get<NetworkStatus>())
        )
    }
}
