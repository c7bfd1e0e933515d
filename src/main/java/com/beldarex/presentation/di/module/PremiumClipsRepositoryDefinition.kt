package com.beldarex.presentation.di.module

import com.beldarex.data.api.PremiumClipApi
import com.beldarex.data.repository.NetworkConnectivityStatus
import com.beldarex.data.repository.PremiumClipRepositoryImpl
import com.beldarex.data.utils.UploadFileManager
import com.beldarex.domain.analytics.error.ErrorEventTracker
import com.beldarex.domain.repository.PremiumClipsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Registered as a factory, so each consumer gets a new repository and a new UploadFileManager.
 */
internal object PremiumClipsRepositoryDefinition : Function2<Scope, ParametersHolder, PremiumClipsRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): PremiumClipsRepository = PremiumClipRepositoryImpl(
        premiumClipApi = p1.get<PremiumClipApi>(null, PremiumClipApi::class, null),
        fileManager = p1.get<UploadFileManager>(null, UploadFileManager::class, null),
        connectivityStatus = p1.get<NetworkConnectivityStatus>(null, NetworkConnectivityStatus::class, null),
        errorEventTracker = p1.get<ErrorEventTracker>(null, ErrorEventTracker::class, null),
    )
}
