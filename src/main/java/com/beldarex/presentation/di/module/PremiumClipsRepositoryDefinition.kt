/*
 * Wires PremiumClipRepositoryImpl to the PremiumClipApi, an UploadFileManager, connectivity status
 * and the error tracker, returning it as PremiumClipsRepository. creationModule registers this
 * repository, the API and UploadFileManager as factories, so each resolution builds a fresh
 * repository holding its own new client and file manager.
 */
package com.beldarex.presentation.di.module

import com.beldarex.data.api.PremiumClipApi
import com.beldarex.data.repository.NetworkConnectivityStatus
import com.beldarex.data.repository.PremiumClipRepositoryImpl
import com.beldarex.data.utils.UploadFileManager
import com.beldarex.domain.analytics.error.ErrorEventTracker
import com.beldarex.domain.repository.PremiumClipsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PremiumClipsRepositoryDefinition : Function2<Scope, ParametersHolder, PremiumClipsRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): PremiumClipsRepository = PremiumClipRepositoryImpl(
        api = scope.get<PremiumClipApi>(),
        uploadFileManager = scope.get<UploadFileManager>(),
        networkConnectivityStatus = scope.get<NetworkConnectivityStatus>(),
        serverErrorEventTracker = scope.get<ErrorEventTracker>(),
    )
}
