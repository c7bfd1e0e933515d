package com.beldarex.presentation.di.module

import com.beldarex.data.api.StoryApi
import retrofit2.Retrofit
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds the StoryApi client through Retrofit; the parameters holder is not used.
 */
internal object StoryApiDefinition : Function2<Scope, ParametersHolder, StoryApi> {
    override fun invoke(scope: Scope, params: ParametersHolder): StoryApi = scope.get<Retrofit>()
        .create(StoryApi::class.java)
}
