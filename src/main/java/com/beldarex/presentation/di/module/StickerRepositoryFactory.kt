/*
 * Provides StickerRepository by taking AppDatabase from the scope and passing its stickerDao to
 * StickerRepositoryImpl.
 */
package com.beldarex.presentation.di.module

import org.koin.core.scope.Scope

import com.beldarex.data.dao.AppDatabase
import com.beldarex.data.repository.StickerRepositoryImpl
import com.beldarex.domain.repository.StickerRepository


import org.koin.core.parameter.ParametersHolder

internal object StickerRepositoryFactory : Function2<Scope, ParametersHolder, StickerRepository> {
    /**
     * Each call constructs a new StickerRepositoryImpl, and how Koin registers this factory
     * decides whether that instance is shared.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): StickerRepository =
        StickerRepositoryImpl(
            scope.get<AppDatabase>().stickerDao()
        )
}
