package com.beldarex.presentation.di.module

import org.koin.core.scope.Scope
import com.beldarex.data.api.BillingApi
import retrofit2.Retrofit
import org.koin.core.parameter.ParametersHolder

/**
 * Builds the billing endpoint interface from the shared Retrofit; the parameters holder is
 * ignored, so callers pass nothing.
 */
internal object BillingApiProvider : (Scope, ParametersHolder) -> BillingApi {
  override fun invoke(scope: Scope, parameters: ParametersHolder): BillingApi {
    val apiFactory = scope.get<Retrofit>()
    return apiFactory.create(BillingApi::class.java)
  }
}
