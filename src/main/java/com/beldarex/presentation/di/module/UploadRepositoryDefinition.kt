/*
 * Assembles UploadRepositoryImpl from the widest set of collaborators in this package: the
 * UploadApi, the media-upload repository, upload metadata, the transcoder and its storage, network
 * and Wi-Fi status, app data, error and analytics trackers, logs, drafts creation, metadata
 * extraction, a QA helper and the local media cache. creationModule registers it as a single, so
 * all fifteen lookups run once, on first request, and the repository holds their results for its
 * lifetime.
 */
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

internal object UploadRepositoryDefinition : Function2<Scope, ParametersHolder, UploadRepository> {
    /**
     * Lookups run in argument order, and if any type lacks a definition Koin throws before a
     * repository exists; UploadApi is a factory, so this single keeps the one Retrofit proxy made
     * here.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): UploadRepository = UploadRepositoryImpl(
        uploadApi = scope.get<UploadApi>(),
        mediaUploadRepository = scope.get<MediaUploadRepository>(),
        uploadMetaRepository = scope.get<UploadMetaRepository>(),
        transcoder = scope.get<MediaTranscoder>(),
        networkStatus = scope.get<NetworkConnectivityStatus>(),
        transcodingStorage = scope.get<TranscodingStorage>(),
        appDataProvider = scope.get<AppDataProvider>(),
        errorEventTracker = scope.get<ErrorEventTracker>(),
        analyticsTracker = scope.get<AnalyticsTracker>(),
        logRepository = scope.get<LogRepository>(),
        wifiConnectivityStatus = scope.get<WifiConnectivityStatus>(),
        draftsCreationManager = scope.get<DraftsCreationManager>(),
        metadataExtractor = scope.get<MetadataExtractor>(),
        qaHelper = scope.get<QAHelper>(),
        localMediaCache = scope.get<LocalMediaCache>(),
    )
}
