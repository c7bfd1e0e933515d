/*
 * Backs ProcessingStateRepository with ProcessingStateRepositoryImpl over the database's
 * processingVideoDao; creationModule registers it as a single, so one repository and one DAO
 * handle are shared by every consumer.
 */
package com.beldarex.presentation.di.module

import com.beldarex.data.dao.AppDatabase
import com.beldarex.data.repository.ProcessingStateRepositoryImpl
import com.beldarex.domain.repository.ProcessingStateRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProcessingStateRepositoryDefinition : Function2<Scope, ParametersHolder, ProcessingStateRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): ProcessingStateRepository = ProcessingStateRepositoryImpl(
        processingStateDao = scope.get<AppDatabase>().processingVideoDao(),
    )
}
