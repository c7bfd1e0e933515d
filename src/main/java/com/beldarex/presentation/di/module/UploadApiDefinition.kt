package com.beldarex.presentation.di.module

import com.beldarex.data.api.UploadApi
import retrofit2.Retrofit
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds the UploadApi client through Retrofit; the parameters holder is not used.
 */
internal object UploadApiDefinition : Function2<Scope, ParametersHolder, UploadApi> {
    override fun invoke(scope: Scope, params: ParametersHolder): UploadApi = scope.get<Retrofit>()
        .create(UploadApi::class.java)
}
