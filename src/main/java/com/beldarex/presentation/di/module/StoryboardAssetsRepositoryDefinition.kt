/*
 * Assembles StoryboardAssetsRepositoryImpl for Koin, mixing the Android context, dependencies
 * resolved from the scope and four DAOs taken from one AppDatabase instance.
 */
package com.beldarex.presentation.di.module

import org.koin.core.scope.Scope
import com.beldarex.data.dao.AppDatabase
import com.beldarex.data.repository.assets.StoryboardAssetsRepositoryImpl
import com.beldarex.domain.repository.assets.StoryboardAssetsRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder

internal object StoryboardAssetsRepositoryDefinition : Function2<Scope, ParametersHolder, StoryboardAssetsRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): StoryboardAssetsRepository {
        // The database is fetched once and reused for all four DAO lookups; the font, colors,
        // sticker and watermark DAOs are passed positionally, so they must match the constructor's
        // order.
        val db = scope.get<AppDatabase>()
        return StoryboardAssetsRepositoryImpl(
            scope.androidContext(),
            scope.get(),
            db.fontDao(),
            db.colorsDao(),
            db.stickerDao(),
            db.watermarkDao(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
