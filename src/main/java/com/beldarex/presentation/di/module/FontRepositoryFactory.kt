/*
 * Supplies FontRepository to Koin: the scope yields AppDatabase, and its fontDao backs a new
 * FontRepositoryImpl.
 */
package com.beldarex.presentation.di.module

import org.koin.core.scope.Scope

import com.beldarex.data.dao.AppDatabase
import com.beldarex.data.repository.FontRepositoryImpl
import com.beldarex.domain.repository.FontRepository


import org.koin.core.parameter.ParametersHolder

/**
 * Its Function2 shape matches a Koin definition lambda with a Scope receiver, so it can be
 * registered as one.
 */
internal object FontRepositoryFactory : Function2<Scope, ParametersHolder, FontRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): FontRepository =
        FontRepositoryImpl(
            scope.get<AppDatabase>().fontDao()
        )
}
