package com.beldarex.presentation.di.module

import org.koin.core.scope.Scope
import com.beldarex.data.api.DraftsApi
import retrofit2.Retrofit
import org.koin.core.parameter.ParametersHolder

/**
 * Creates the drafts endpoint interface through the shared Retrofit; parameters are unused.
 */
internal object DraftsApiProvider : (Scope, ParametersHolder) -> DraftsApi {
  override fun invoke(scope: Scope, parameters: ParametersHolder): DraftsApi {
    val apiFactory = scope.get<Retrofit>()
    return apiFactory.create(DraftsApi::class.java)
  }
}
