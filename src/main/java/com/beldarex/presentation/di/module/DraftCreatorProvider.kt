/*
 * Gathers thirteen dependencies from the Koin scope and hands them to DraftCreatorImpl, which is
 * returned as the DraftCreator interface. The dependencies cover upload and metadata repositories,
 * transcoding pieces, Wi-Fi status, analytics and error tracking, logging, a QA helper and a local
 * media cache. The parameters holder is never read, so callers pass nothing and every value comes
 * from the scope's existing definitions.
 */
package com.beldarex.presentation.di.module

import org.koin.core.scope.Scope
import com.beldarex.data.repository.WifiConnectivityStatus
import com.beldarex.data.repository.assets.LocalMediaCache
import com.beldarex.domain.analytics.AnalyticsTracker
import com.beldarex.domain.analytics.error.ErrorEventTracker
import com.beldarex.domain.interactions.QAHelper
import com.beldarex.domain.interactions.TranscodingParamsProvider
import com.beldarex.domain.repository.LogRepository
import com.beldarex.domain.repository.MediaUploadRepository
import com.beldarex.domain.repository.UploadMetaRepository
import com.beldarex.domain.repository.UploadRepository
import com.beldarex.domain.usecase.TranscodingStorage
import com.beldarex.presentation.service.draft.DraftCreator
import com.beldarex.presentation.service.draft.DraftCreatorImpl
import com.beldarex.transcoding.MediaTranscoder
import com.beldarex.transcoding.MetadataExtractor
import org.koin.core.parameter.ParametersHolder

internal object DraftCreatorProvider : (Scope, ParametersHolder) -> DraftCreator {
  /**
   * Each get resolves by type alone, with no qualifier. If any of these types has no definition,
   * Koin throws here and no DraftCreator is built.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): DraftCreator {
    val uploadRepo = scope.get<UploadRepository>()
    val uploadMetaRepository = scope.get<UploadMetaRepository>()
    val mediaTranscoder = scope.get<MediaTranscoder>()
    val transcodingParamsProvider = scope.get<TranscodingParamsProvider>()
    val transcodingStorage = scope.get<TranscodingStorage>()
    val mediaUploadRepository = scope.get<MediaUploadRepository>()
    val metadataExtractor = scope.get<MetadataExtractor>()
    val wifiConnectivityStatus = scope.get<WifiConnectivityStatus>()
    val analyticsTracker = scope.get<AnalyticsTracker>()
    val errorEventTracker = scope.get<ErrorEventTracker>()
    val logRepository = scope.get<LogRepository>()
    val qaHelper = scope.get<QAHelper>()
    val localMediaCache = scope.get<LocalMediaCache>()
    // The arguments are positional and follow the order in which they were resolved above, so they
    // must stay in line with DraftCreatorImpl's constructor parameters.
    return DraftCreatorImpl(
        uploadRepo,
        uploadMetaRepository,
        mediaTranscoder,
        transcodingParamsProvider,
        transcodingStorage,
        mediaUploadRepository,
        metadataExtractor,
        wifiConnectivityStatus,
        analyticsTracker,
        errorEventTracker,
        logRepository,
        qaHelper,
      localMediaCache)
  }
}
