/*
 * Builds StoryboardParamsRepository from four scope lookups, StoryboardApi, the
 * storyboardParamsDao of AppDatabase, NetworkConnectivityStatus and ErrorEventTracker, and passes
 * them to StoryboardParamsRepositoryImpl in that order. LayoutRepositoryFactory requests this same
 * repository type from its scope.
 */
package com.beldarex.presentation.di.module

import org.koin.core.scope.Scope

import com.beldarex.data.api.StoryboardApi
import com.beldarex.data.dao.AppDatabase
import com.beldarex.data.repository.NetworkConnectivityStatus
import com.beldarex.data.repository.StoryboardParamsRepositoryImpl
import com.beldarex.domain.analytics.error.ErrorEventTracker
import com.beldarex.domain.repository.StoryboardParamsRepository


import org.koin.core.parameter.ParametersHolder

internal object StoryboardParamsRepositoryFactory :
    Function2<Scope, ParametersHolder, StoryboardParamsRepository> {

    /**
     * If any of the four lookups fails, construction stops before StoryboardParamsRepositoryImpl
     * is created.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): StoryboardParamsRepository =
        StoryboardParamsRepositoryImpl(
            scope.get<StoryboardApi>(),
            scope.get<AppDatabase>().storyboardParamsDao(),
            scope.get<NetworkConnectivityStatus>(),
            scope.get<ErrorEventTracker>()
        )
}
