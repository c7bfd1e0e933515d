package com.beldarex.presentation.di.module

import com.beldarex.data.api.UploadApi
import retrofit2.Retrofit
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds the UploadApi client through Retrofit; the parameters holder is not used.
 */
internal object UploadApiDefinition : Function2<Scope, ParametersHolder, UploadApi> {
    override fun invoke(p1: Scope, p2: ParametersHolder): UploadApi = p1.get<Retrofit>()
        .create(UploadApi::class.java)
}
