/*
 * Builds StoryRepositoryImpl on the StoryApi, connectivity status and error tracker. StoryApi is a
 * factory that creates a new Retrofit proxy on each lookup, but because this repository is a
 * single the lookup runs once and the repository keeps that one client.
 */
package com.beldarex.presentation.di.module

import com.beldarex.data.api.StoryApi
import com.beldarex.data.repository.NetworkConnectivityStatus
import com.beldarex.data.repository.StoryRepositoryImpl
import com.beldarex.domain.analytics.error.ErrorEventTracker
import com.beldarex.domain.repository.StoryRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object StoryRepositoryDefinition : Function2<Scope, ParametersHolder, StoryRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): StoryRepository = StoryRepositoryImpl(
        storyApi = scope.get<StoryApi>(),
        networkConnectivityStatus = scope.get<NetworkConnectivityStatus>(),
        serverErrorEventTracker = scope.get<ErrorEventTracker>(),
    )
}
