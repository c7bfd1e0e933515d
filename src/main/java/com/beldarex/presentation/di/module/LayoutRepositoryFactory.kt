/*
 * Builds LayoutRepository from two scope lookups, the layoutDao of AppDatabase and a
 * StoryboardParamsRepository, and passes both to LayoutRepositoryImpl.
 */
package com.beldarex.presentation.di.module

import org.koin.core.scope.Scope

import com.beldarex.data.dao.AppDatabase
import com.beldarex.data.repository.LayoutRepositoryImpl
import com.beldarex.domain.repository.LayoutRepository
import com.beldarex.domain.repository.StoryboardParamsRepository


import org.koin.core.parameter.ParametersHolder

internal object LayoutRepositoryFactory : Function2<Scope, ParametersHolder, LayoutRepository> {

    /**
     * Arguments are evaluated left to right, so AppDatabase is looked up before
     * StoryboardParamsRepository, and a missing definition for either stops creation.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): LayoutRepository =
        LayoutRepositoryImpl(
            scope.get<AppDatabase>().layoutDao(),
            scope.get<StoryboardParamsRepository>()
        )
}
