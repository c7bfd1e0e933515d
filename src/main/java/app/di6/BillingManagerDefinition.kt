/*
 * Builds a BillingManagerImpl from a scope-resolved billing processor and verificator, and hands
 * it a network check as a function.
 */
package app.di6

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import network.NetworkStatus
import com.beldarex.billing.BillingManagerImpl

internal object BillingManagerDefinition : Function2<Scope, ParametersHolder, BillingManagerImpl> {
    override fun invoke(scope: Scope, params: ParametersHolder): BillingManagerImpl {
        // The bound reference fixes the NetworkStatus resolved here, so each later network check
        // asks that one instance.
        return BillingManagerImpl(
            billingProcessor = scope.get(),
            verificator = scope.get(),
            isNetworkAvailable = scope.get<NetworkStatus>()::isConnected
        )
    }
}
