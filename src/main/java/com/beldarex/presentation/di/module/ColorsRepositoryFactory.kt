package com.beldarex.presentation.di.module

import ay.i_2

import com.beldarex.data.dao.AppDatabase
import com.beldarex.data.repository.ColorsRepositoryImpl
import com.beldarex.domain.repository.ColorsRepository

import kotlin.jvm.functions.Function2

import xx.a_2

/**
 * Builds the colors repository from the colors DAO of the database resolved from the scope.
 */
internal object ColorsRepositoryFactory : Function2<i_2, a_2, ColorsRepository> {
    /**
     * Params are ignored, so every call builds from the same scope dependencies.
     */
    override fun invoke(scope: i_2, params: a_2): ColorsRepository =
        ColorsRepositoryImpl(
            scope.a<AppDatabase>(null, AppDatabase::class, null).colorsDao()
        )
}
