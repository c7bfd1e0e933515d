/*
 * Wraps the database's uploadMetaDao in UploadMetaRepositoryImpl; as a single, this one repository
 * is what CreationFlowRepository, DraftMediaErrorManager and UploadRepository all receive.
 */
package com.beldarex.presentation.di.module

import com.beldarex.data.dao.AppDatabase
import com.beldarex.data.repository.UploadMetaRepositoryImpl
import com.beldarex.domain.repository.UploadMetaRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UploadMetaRepositoryDefinition : Function2<Scope, ParametersHolder, UploadMetaRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): UploadMetaRepository = UploadMetaRepositoryImpl(
        uploadMetaDao = scope.get<AppDatabase>().uploadMetaDao(),
    )
}
