/*
 * Builds a SceneRepositoryImpl for Koin. Its second argument is the AppDatabase's layout DAO, and
 * its other five are scope lookups typed by the constructor.
 */
package com.beldarex.presentation.di.module

import com.beldarex.data.dao.AppDatabase
import com.beldarex.data.repository.SceneRepositoryImpl
import com.beldarex.domain.repository.SceneRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object SceneRepositoryDefinition : (Scope, ParametersHolder) -> SceneRepository {

    override fun invoke(scope: Scope, parameters: ParametersHolder): SceneRepository {
        val db = scope.get<AppDatabase>()
        // These arguments are positional, so their order must match the constructor.
        return SceneRepositoryImpl(
            scope.get(),
            db.layoutDao(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
