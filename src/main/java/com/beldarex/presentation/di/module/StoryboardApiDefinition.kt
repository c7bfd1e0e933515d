/*
 * Creates the Retrofit implementation of StoryboardApi from the scope's Retrofit instance. The
 * storyboard module registers it as a single, so it is built once per container.
 */
package com.beldarex.presentation.di.module

import com.beldarex.data.api.StoryboardApi
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import org.koin.core.parameter.ParametersHolder

object StoryboardApiDefinition : (Scope, ParametersHolder) -> StoryboardApi {

    override fun invoke(scope: Scope, parameter: ParametersHolder): StoryboardApi {
        val retrofit = scope.get<Retrofit>()
        return retrofit.create(StoryboardApi::class.java)
    }
}
