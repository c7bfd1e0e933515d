/*
 * Builds a CompositionRepository for Koin by taking the AppDatabase from the resolving scope and
 * handing four of its DAOs to CompositionRepositoryImpl.
 */
package com.beldarex.presentation.di.module

import com.beldarex.data.dao.AppDatabase
import com.beldarex.data.repository.CompositionRepository
import com.beldarex.data.repository.CompositionRepositoryImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object CompositionRepositoryDefinition : (Scope, ParametersHolder) -> CompositionRepository {

    override fun invoke(scope: Scope, parameters: ParametersHolder): CompositionRepository {
        // If no AppDatabase definition is reachable from this scope, Koin's get throws and no
        // repository is built.
        val db = scope.get<AppDatabase>()
        return CompositionRepositoryImpl(
            db.textStyleElementDao(),
            db.imageElementDao(),
            db.imageStyleElementDao(),
            db.videoElementDao()
        )
    }
}
