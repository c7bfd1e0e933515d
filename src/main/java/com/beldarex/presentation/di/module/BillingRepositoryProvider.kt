/*
 * Resolves the billing API, network status, purchase-verification delegate and error tracker from
 * the Koin scope and passes them to BillingRepositoryImpl, which callers only see as the
 * BillingRepository interface. The parameters holder is ignored.
 */
package com.beldarex.presentation.di.module

import org.koin.core.scope.Scope
import com.beldarex.data.api.BillingApi
import com.beldarex.data.repository.BillingRepositoryImpl
import com.beldarex.data.repository.NetworkConnectivityStatus
import com.beldarex.domain.analytics.error.ErrorEventTracker
import com.beldarex.domain.delegate.VerifyPurchasesDelegate
import com.beldarex.domain.repository.BillingRepository
import org.koin.core.parameter.ParametersHolder

internal object BillingRepositoryProvider : (Scope, ParametersHolder) -> BillingRepository {
  override fun invoke(scope: Scope, parameters: ParametersHolder): BillingRepository {
    val billingApi = scope.get<BillingApi>()
    val networkStatus = scope.get<NetworkConnectivityStatus>()
    val verifyPurchasesDelegate = scope.get<VerifyPurchasesDelegate>()
    val errorEventTracker = scope.get<ErrorEventTracker>()
    // The arguments are positional, so they must stay in the same order as BillingRepositoryImpl's
    // constructor parameters.
    return BillingRepositoryImpl(billingApi, networkStatus, verifyPurchasesDelegate, errorEventTracker)
  }
}
