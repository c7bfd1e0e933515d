package app.di6

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.network.NetworkStatus
import com.beldarex.billing.BillingManagerImpl

/**
 * The network status is resolved explicitly by type and wrapped before it is handed to the billing
 * manager.
 */
object BillingManagerDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return BillingManagerImpl(
            billingProcessor = scope.get(),
            purchaseVerificator = scope.get(),
            networkStatusCheck = NetworkStatusCheck(scope.get<NetworkStatus>())
        )
    }
}
