package com.beldarex.presentation.di.module

import ay.i_2

import com.beldarex.data.api.StoryboardApi
import com.beldarex.data.dao.AppDatabase
import com.beldarex.data.repository.NetworkConnectivityStatus
import com.beldarex.data.repository.StoryboardParamsRepositoryImpl
import com.beldarex.domain.analytics.error.ErrorEventTracker
import com.beldarex.domain.repository.StoryboardParamsRepository

import kotlin.jvm.functions.Function2

import xx.a_2

/**
 * Builds the storyboard params repository from four dependencies resolved from the scope; any
 * dependency the scope cannot supply fails construction.
 */
internal object StoryboardParamsRepositoryFactory :
    Function2<i_2, a_2, StoryboardParamsRepository> {

    /**
     * The params argument is never read, so every call resolves the same dependencies regardless
     * of what is passed.
     */
    override fun invoke(scope: i_2, params: a_2): StoryboardParamsRepository =
        StoryboardParamsRepositoryImpl(
            scope.a(null, StoryboardApi::class, null),
            scope.a<AppDatabase>(null, AppDatabase::class, null).storyboardParamsDao(),
            scope.a(null, NetworkConnectivityStatus::class, null),
            scope.a(null, ErrorEventTracker::class, null)
        )
}
