/*
 * Assembles CreationFlowRepositoryImpl from two DAOs of the app database, the upload-meta
 * repository, shared preferences and the user-account provider; creationModule registers it as a
 * single, so these collaborators are fetched once and shared.
 */
package com.beldarex.presentation.di.module

import android.content.SharedPreferences
import com.beldarex.data.dao.AppDatabase
import com.beldarex.data.repository.CreationFlowRepositoryImpl
import com.beldarex.domain.interactions.UserAccountDataProvider
import com.beldarex.domain.repository.CreationFlowRepository
import com.beldarex.domain.repository.UploadMetaRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CreationFlowRepositoryDefinition : Function2<Scope, ParametersHolder, CreationFlowRepository> {
    /**
     * AppDatabase is looked up once per DAO, and both lookups return the same object only if
     * AppDatabase is itself registered as a single.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): CreationFlowRepository = CreationFlowRepositoryImpl(
        creationFlowDao = scope.get<AppDatabase>().creationFlowDao(),
        creationIdentifierDao = scope.get<AppDatabase>().creationIdentifierDao(),
        uploadMetaRepository = scope.get<UploadMetaRepository>(),
        preferences = scope.get<SharedPreferences>(),
        userDataProvider = scope.get<UserAccountDataProvider>(),
    )
}
