package com.beldarex.presentation.di.module

import com.beldarex.data.api.StoryApi
import network.ApiFactory
import parameters.ParametersHolder
import scopes.Scope2

/**
 * Builds the StoryApi client through ApiFactory; the parameters holder is not used.
 */
internal object StoryApiDefinition : Function2<Scope2, ParametersHolder, StoryApi> {
    override fun invoke(p1: Scope2, p2: ParametersHolder): StoryApi = p1.get<ApiFactory>(null, ApiFactory::class, null)
        .create(StoryApi::class.java)
}
