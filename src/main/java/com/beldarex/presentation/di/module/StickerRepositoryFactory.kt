package com.beldarex.presentation.di.module

import ay.i_2

import com.beldarex.data.dao.AppDatabase
import com.beldarex.data.repository.StickerRepositoryImpl
import com.beldarex.domain.repository.StickerRepository

import kotlin.jvm.functions.Function2

import xx.a_2

/**
 * Builds the sticker repository; it needs only the sticker DAO from the shared database.
 */
internal object StickerRepositoryFactory : Function2<i_2, a_2, StickerRepository> {
    /**
     * Params are ignored, so callers cannot vary how the repository is built.
     */
    override fun invoke(scope: i_2, params: a_2): StickerRepository =
        StickerRepositoryImpl(
            scope.a<AppDatabase>(null, AppDatabase::class, null).stickerDao()
        )
}
