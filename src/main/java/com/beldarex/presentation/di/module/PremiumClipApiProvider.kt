package com.beldarex.presentation.di.module

import scope.Scope2
import com.beldarex.data.api.PremiumClipApi
import network.ApiFactory
import parameters.ParametersHolder

/**
 * Builds the premium clip endpoint interface through the shared ApiFactory; parameters are
 * ignored.
 */
internal object PremiumClipApiProvider : (Scope2, ParametersHolder) -> PremiumClipApi {
  override fun invoke(scope: Scope2, parameters: ParametersHolder): PremiumClipApi {
    val apiFactory = scope.get<ApiFactory>()
    return apiFactory.create(PremiumClipApi::class.java)
  }
}
