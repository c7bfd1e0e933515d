package com.beldarex.presentation.di.module

import android.content.SharedPreferences
import com.beldarex.data.dao.AppDatabase
import com.beldarex.data.repository.CreationFlowRepositoryImpl
import com.beldarex.domain.interactions.UserAccountDataProvider
import com.beldarex.domain.repository.CreationFlowRepository
import com.beldarex.domain.repository.UploadMetaRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Both DAOs come from the same AppDatabase resolution, so they share one database.
 */
internal object CreationFlowRepositoryDefinition : Function2<Scope, ParametersHolder, CreationFlowRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): CreationFlowRepository = CreationFlowRepositoryImpl(
        creationFlowDao = p1.get<AppDatabase>().creationFlowDao(),
        creationIdentifierDao = p1.get<AppDatabase>().creationIdentifierDao(),
        uploadMetaRepository = p1.get<UploadMetaRepository>(),
        preferences = p1.get<SharedPreferences>(),
        userDataProvider = p1.get<UserAccountDataProvider>(),
    )
}
