package com.beldarex.presentation.di.module

import org.koin.core.scope.Scope
import com.beldarex.data.api.PremiumClipApi
import network.ApiFactory
import org.koin.core.parameter.ParametersHolder

/**
 * Builds the premium clip endpoint interface through the shared ApiFactory; parameters are
 * ignored.
 */
internal object PremiumClipApiProvider : (Scope, ParametersHolder) -> PremiumClipApi {
  override fun invoke(scope: Scope, parameters: ParametersHolder): PremiumClipApi {
    val apiFactory = scope.get<ApiFactory>()
    return apiFactory.create(PremiumClipApi::class.java)
  }
}
