package com.beldarex.presentation.di.module

import scope.Scope2
import com.beldarex.data.api.DraftsApi
import network.ApiFactory
import parameters.ParametersHolder

/**
 * Creates the drafts endpoint interface through the shared ApiFactory; parameters are unused.
 */
internal object DraftsApiProvider : (Scope2, ParametersHolder) -> DraftsApi {
  override fun invoke(scope: Scope2, parameters: ParametersHolder): DraftsApi {
    val apiFactory = scope.get<ApiFactory>()
    return apiFactory.create(DraftsApi::class.java)
  }
}
