/*
 * Builds the ColorsRepository for Koin by resolving AppDatabase from the scope and wrapping its
 * colorsDao in ColorsRepositoryImpl.
 */
package com.beldarex.presentation.di.module

import org.koin.core.scope.Scope

import com.beldarex.data.dao.AppDatabase
import com.beldarex.data.repository.ColorsRepositoryImpl
import com.beldarex.domain.repository.ColorsRepository


import org.koin.core.parameter.ParametersHolder

internal object ColorsRepositoryFactory : Function2<Scope, ParametersHolder, ColorsRepository> {
    /**
     * If no AppDatabase definition can be reached from this scope, Koin fails the lookup.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ColorsRepository =
        ColorsRepositoryImpl(
            scope.get<AppDatabase>().colorsDao()
        )
}
