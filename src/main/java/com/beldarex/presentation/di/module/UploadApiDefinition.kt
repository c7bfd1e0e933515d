package com.beldarex.presentation.di.module

import com.beldarex.data.api.UploadApi
import network.ApiFactory
import parameters.ParametersHolder
import scopes.Scope2

/**
 * Builds the UploadApi client through ApiFactory; the parameters holder is not used.
 */
internal object UploadApiDefinition : Function2<Scope2, ParametersHolder, UploadApi> {
    override fun invoke(p1: Scope2, p2: ParametersHolder): UploadApi = p1.get<ApiFactory>(null, ApiFactory::class, null)
        .create(UploadApi::class.java)
}
