/*
 * Implements DraftCreator by taking its collaborators through the constructor: upload, metadata,
 * media and log repositories, a transcoder with its parameters and storage, metadata extraction,
 * Wi-Fi status, analytics and error tracking, a QA helper and a local media cache. Alongside them
 * it keeps its own shared state: a coroutine mutex and two concurrent maps keyed by String.
 */
package com.beldarex.presentation.service.draft

import com.beldarex.data.repository.WifiConnectivityStatus
import com.beldarex.data.repository.assets.LocalMediaCache
import com.beldarex.domain.analytics.AnalyticsTracker
import com.beldarex.domain.analytics.error.ErrorEventTracker
import com.beldarex.domain.interactions.QAHelper
import com.beldarex.domain.interactions.TranscodingParamsProvider
import com.beldarex.domain.model.MediaFile
import com.beldarex.domain.repository.LogRepository
import com.beldarex.domain.repository.MediaUploadRepository
import com.beldarex.domain.repository.UploadMetaRepository
import com.beldarex.domain.repository.UploadRepository
import com.beldarex.domain.usecase.TranscodingStorage
import com.beldarex.domain.usecase.UploadTask
import com.beldarex.transcoding.MediaTranscoder
import com.beldarex.transcoding.MetadataExtractor
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedDeque
import kotlinx.coroutines.sync.Mutex

class DraftCreatorImpl(
    private val uploadRepository: UploadRepository,
    private val uploadMetaRepository: UploadMetaRepository,
    private val transcoder: MediaTranscoder,
    private val transcodingProvider: TranscodingParamsProvider,
    private val transcodingStorage: TranscodingStorage,
    private val mediaUploadRepository: MediaUploadRepository,
    private val metadataExtractor: MetadataExtractor,
    private val wifiConnectivityStatus: WifiConnectivityStatus,
    private val analyticsTracker: AnalyticsTracker,
    private val errorEventTracker: ErrorEventTracker,
    private val logRepository: LogRepository,
    private val qaHelper: QAHelper,
    private val localMediaCache: LocalMediaCache,
) : DraftCreator {

    /**
     * A coroutine Mutex, so waiting for it suspends the caller instead of blocking a thread.
     */
    private val uploadMutex = Mutex()

    /**
     * Each String key maps to a deque of UploadTask, and both map and deque are thread-safe, so
     * coroutines on different threads can read and change them without holding uploadMutex.
     */
    private val uploadJobs = ConcurrentHashMap<String, ConcurrentLinkedDeque<UploadTask>>()
    /**
     * The values are read-only Lists of MediaFile, so any change replaces the whole entry for a
     * key.
     */
    private val mediaToDelete = ConcurrentHashMap<String, List<MediaFile>>()
}
