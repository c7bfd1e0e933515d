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
        uploadApi = p1.get<UploadApi>(null, UploadApi::class, null),
        mediaUploadRepository = p1.get<MediaUploadRepository>(null, MediaUploadRepository::class, null),
        uploadMetaRepository = p1.get<UploadMetaRepository>(null, UploadMetaRepository::class, null),
        videoTranscoder = p1.get<MediaTranscoder>(null, MediaTranscoder::class, null),
        connectivityStatus = p1.get<NetworkConnectivityStatus>(null, NetworkConnectivityStatus::class, null),
        transcodingStorage = p1.get<TranscodingStorage>(null, TranscodingStorage::class, null),
        appDataProvider = p1.get<AppDataProvider>(null, AppDataProvider::class, null),
        errorEventTracker = p1.get<ErrorEventTracker>(null, ErrorEventTracker::class, null),
        analyticsTracker = p1.get<AnalyticsTracker>(null, AnalyticsTracker::class, null),
        logRepository = p1.get<LogRepository>(null, LogRepository::class, null),
        wifiConnectivityStatus = p1.get<WifiConnectivityStatus>(null, WifiConnectivityStatus::class, null),
        draftsCreationManager = p1.get<DraftsCreationManager>(null, DraftsCreationManager::class, null),
        metadataExtractor = p1.get<MetadataExtractor>(null, MetadataExtractor::class, null),
        qaHelper = p1.get<QAHelper>(null, QAHelper::class, null),
        localMediaCache = p1.get<LocalMediaCache>(null, LocalMediaCache::class, null),
    )
}
