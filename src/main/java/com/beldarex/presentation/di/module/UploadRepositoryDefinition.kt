package com.beldarex.presentation.di.module

import com.beldarex.data.api.UploadApi
import com.beldarex.data.repository.NetworkConnectivityStatus
import com.beldarex.data.repository.UploadRepositoryImpl
import com.beldarex.data.repository.WifiConnectivityStatus
import com.beldarex.data.repository.assets.LocalMediaCache
import com.beldarex.domain.analytics.AnalyticsTracker
import com.beldarex.domain.analytics.error.ErrorEventTracker
import com.beldarex.domain.interactions.AppDataProvider
import com.beldarex.domain.interactions.DraftsCreationManager
import com.beldarex.domain.interactions.QAHelper
import com.beldarex.domain.repository.LogRepository
import com.beldarex.domain.repository.MediaUploadRepository
import com.beldarex.domain.repository.UploadMetaRepository
import com.beldarex.domain.repository.UploadRepository
import com.beldarex.domain.usecase.TranscodingStorage
import com.beldarex.transcoding.MediaTranscoder
import com.beldarex.transcoding.MetadataExtractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * A single wiring fifteen dependencies; the first call to get any of them can fail resolution.
 */
internal object UploadRepositoryDefinition : Function2<Scope, ParametersHolder, UploadRepository> {
    /**
     * Every lookup here is by type only with a null qualifier, so each type needs exactly one
     * unqualified binding.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): UploadRepository = UploadRepositoryImpl(
        uploadApi = p1.get<UploadApi>(),
        mediaUploadRepository = p1.get<MediaUploadRepository>(),
        uploadMetaRepository = p1.get<UploadMetaRepository>(),
        transcoder = p1.get<MediaTranscoder>(),
        networkStatus = p1.get<NetworkConnectivityStatus>(),
        transcodingStorage = p1.get<TranscodingStorage>(),
        appDataProvider = p1.get<AppDataProvider>(),
        errorEventTracker = p1.get<ErrorEventTracker>(),
        analyticsTracker = p1.get<AnalyticsTracker>(),
        logRepository = p1.get<LogRepository>(),
        wifiConnectivityStatus = p1.get<WifiConnectivityStatus>(),
        draftsCreationManager = p1.get<DraftsCreationManager>(),
        metadataExtractor = p1.get<MetadataExtractor>(),
        qaHelper = p1.get<QAHelper>(),
        localMediaCache = p1.get<LocalMediaCache>(),
    )
}
