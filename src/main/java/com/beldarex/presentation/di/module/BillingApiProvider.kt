package com.beldarex.presentation.di.module

import scope.Scope2
import com.beldarex.data.api.BillingApi
import network.ApiFactory
import parameters.ParametersHolder

/**
 * Builds the billing endpoint interface from the shared ApiFactory; the parameters holder is
 * ignored, so callers pass nothing.
 */
internal object BillingApiProvider : (Scope2, ParametersHolder) -> BillingApi {
  override fun invoke(scope: Scope2, parameters: ParametersHolder): BillingApi {
    val apiFactory = scope.get<ApiFactory>()
    return apiFactory.create(BillingApi::class.java)
  }
}
