package com.beldarex.presentation.di.module

import org.koin.core.scope.Scope
import com.beldarex.data.api.PremiumClipApi
import retrofit2.Retrofit
import org.koin.core.parameter.ParametersHolder

/**
 * Builds the premium clip endpoint interface through the shared Retrofit; parameters are
 * ignored.
 */
internal object PremiumClipApiProvider : (Scope, ParametersHolder) -> PremiumClipApi {
  override fun invoke(scope: Scope, parameters: ParametersHolder): PremiumClipApi {
    val apiFactory = scope.get<Retrofit>()
    return apiFactory.create(PremiumClipApi::class.java)
  }
}
