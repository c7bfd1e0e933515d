package com.beldarex.presentation.di.module

import ay.i_2

import com.beldarex.data.dao.AppDatabase
import com.beldarex.data.repository.FontRepositoryImpl
import com.beldarex.domain.repository.FontRepository

import kotlin.jvm.functions.Function2

import xx.a_2

/**
 * Builds the font repository from the font DAO of the database resolved from the scope.
 */
internal object FontRepositoryFactory : Function2<i_2, a_2, FontRepository> {
    /**
     * Params are ignored; only the scope's database matters here.
     */
    override fun invoke(scope: i_2, params: a_2): FontRepository =
        FontRepositoryImpl(
            scope.a<AppDatabase>(null, AppDatabase::class, null).fontDao()
        )
}
