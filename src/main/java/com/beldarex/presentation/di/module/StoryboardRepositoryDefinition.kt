/*
 * Wires StoryboardRepositoryImpl for Koin from one AppDatabase, whose storyboard, scene,
 * full-storyboard, brand and layout DAOs it passes, plus ten dependencies resolved from the scope.
 */
package com.beldarex.presentation.di.module

import org.koin.core.scope.Scope
import com.beldarex.data.dao.AppDatabase
import com.beldarex.data.repository.StoryboardRepositoryImpl
import com.beldarex.domain.repository.StoryboardRepository
import org.koin.core.parameter.ParametersHolder

internal object StoryboardRepositoryDefinition : Function2<Scope, ParametersHolder, StoryboardRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): StoryboardRepository {
        // All five DAOs come from this single database instance; arguments are positional, so one
        // scope.get() precedes the DAOs and nine more follow, matching the constructor's order.
        val db = scope.get<AppDatabase>()

        return StoryboardRepositoryImpl(
            scope.get(),
            db.storyboardDao(),
            db.sceneDao(),
            db.fullStoryboardDao(),
            db.brandDao(),
            db.layoutDao(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
