package com.beldarex.presentation.di.module

import com.beldarex.data.api.StoryApi
import network.ApiFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds the StoryApi client through ApiFactory; the parameters holder is not used.
 */
internal object StoryApiDefinition : Function2<Scope, ParametersHolder, StoryApi> {
    override fun invoke(p1: Scope, p2: ParametersHolder): StoryApi = p1.get<ApiFactory>(null, ApiFactory::class, null)
        .create(StoryApi::class.java)
}
