/*
 * Wraps a remote upload API for the draft workflow: it checks whether a user may save, obtains a
 * session id (vsid), builds and saves drafts, cancels sessions, and uploads or deletes media. Most
 * calls run on Dispatchers.IO inside runCatching, and the outcome is folded into the domain
 * Result, with throwables mapped by toUploadRepositoryError. Media uploads run concurrently:
 * mediaUploader launches one UploadTask per item inside a produce channel, and uploadMedia drains
 * that channel and then updates the local media cache. Deletions are also streamed through produce
 * channels, and the callers stop at the first failure. Feature flags from draftsCreationManager
 * choose between the newer and the legacy endpoints.
 */
package com.beldarex.data.repository

import com.beldarex.data.api.UploadApi
import com.beldarex.data.api.parser.errorCode
import com.beldarex.data.api.parser.toErrorModelOrNull
import com.beldarex.data.mapper.toVimeoId
import com.beldarex.data.repository.assets.LocalMediaCache
import com.beldarex.data.utils.getTimeZoneInHours
import com.beldarex.domain.Result
import com.beldarex.domain.analytics.AnalyticsTracker
import com.beldarex.domain.analytics.error.ErrorEventTracker
import com.beldarex.domain.analytics.error.FirebaseTrackerException
import com.beldarex.domain.interactions.AppDataProvider
import com.beldarex.domain.interactions.DraftsCreationManager
import com.beldarex.domain.interactions.QAHelper
import com.beldarex.domain.model.MediaFile
import com.beldarex.domain.model.TieredErrorModel
import com.beldarex.domain.model.draft.DraftMeta
import com.beldarex.domain.model.draft.DraftUploadMeta
import com.beldarex.domain.model.draft.toDraftUploadMeta
import com.beldarex.domain.model.processing.ProcessingState
import com.beldarex.domain.repository.LogRepository
import com.beldarex.domain.repository.MediaUploadRepository
import com.beldarex.domain.repository.UploadMetaRepository
import com.beldarex.domain.repository.UploadRepository
import com.beldarex.domain.usecase.TranscodingStorage
import com.beldarex.domain.usecase.UploadMessenger
import com.beldarex.domain.usecase.UploadTask
import com.beldarex.transcoding.MediaTranscoder
import com.beldarex.transcoding.MetadataExtractor
import com.beldarex.transcoding.TranscodingInfo
import logging.AppLogger
import java.net.SocketTimeoutException
import java.util.Collections
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException

/**
 * Holds no mutable state of its own; every method works only through the injected API, trackers
 * and connectivity checks, so calls can run concurrently.
 */
internal class UploadRepositoryImpl(
    private val uploadApi: UploadApi,
    private val mediaUploadRepository: MediaUploadRepository,
    private val uploadMetaRepository: UploadMetaRepository,
    private val transcoder: MediaTranscoder,
    private val networkStatus: NetworkConnectivityStatus,
    private val transcodingStorage: TranscodingStorage,
    private val appDataProvider: AppDataProvider,
    private val errorEventTracker: ErrorEventTracker,
    private val analyticsTracker: AnalyticsTracker,
    private val logRepository: LogRepository,
    private val wifiConnectivityStatus: WifiConnectivityStatus,
    private val draftsCreationManager: DraftsCreationManager,
    private val metadataExtractor: MetadataExtractor,
    private val qaHelper: QAHelper,
    private val localMediaCache: LocalMediaCache,
) : UploadRepository {

    override suspend fun checkIfUserAllowedToSave(
        vsid: String,
        hash: String,
    ): Result<Unit, UploadRepository.Error> {
        val result = withContext(Dispatchers.IO) {
            runCatching {
                // The connectivity check throws instead of returning early so that the failure
                // goes through toUploadRepositoryError and becomes NetworkError.
                if (networkStatus.isNotAvailable()) throw NetworkNotAvailableException()
                // The newer endpoint, keyed by vsid, is used only when both flags are true; in
                // every other combination the legacy endpoint is called with the hash.
                if (draftsCreationManager.shouldUseNewNetworkFlow() && draftsCreationManager.shouldCheckVimeoEligibility()) {
                    uploadApi.newCheckIfUserAllowedToSave(vsid)
                } else {
                    uploadApi.checkIfUserAllowedToSave(hash, 1)
                }
            }
        }
        // No tracker exception is passed to toUploadRepositoryError here, so an HTTP failure in
        // this check is mapped but never reported to the error tracker.
        return result.fold(
            onSuccess = { Result.success() },
            onFailure = { Result.error(it.toUploadRepositoryError()) }
        )
    }

    /**
     * Builds the multipart fields for a draft and returns the server's vimeo id. Every failure
     * collapses to Result.error(Unit) after a warning log and a MakeException event, so callers
     * cannot tell a network error from a server error.
     */
    override suspend fun make(draftMeta: DraftMeta): Result<String, Unit> = withContext(Dispatchers.IO) {
        AppLogger.debug("make: draftMeta = [$draftMeta]")

        val result = runCatching {
            // An uploaded audio hash takes precedence over a library track id
            val audioTrackIdParameter: RequestBody?
            val trackUploadedHashParameter = draftMeta.trackUploadedHash?.toRequestBody()
            // Only one audio source is sent. For example, with trackUploadedHash "h" and trackId
            // 5, only uploaded_audio_hash is added and audio_track_id is omitted.
            if (trackUploadedHashParameter != null) {
                audioTrackIdParameter = null
            } else {
                audioTrackIdParameter = draftMeta.trackId?.toString()?.toRequestBody()
            }

            val fields = mutableMapOf<String, RequestBody>()
            fields.apply {
                put("vsid", draftMeta.vsid.toRequestBody())
                put("video_title", draftMeta.draftTitle.toRequestBody())
                put("video_order", draftMeta.mediaOrder.toString().toRequestBody())
                putIfNotNull("video_messages", draftMeta.mediaMessages?.toRequestBody())
                putIfNotNull("orientation", draftMeta.orientation?.toRequestBody())
                putIfNotNull("duration", draftMeta.duration?.toString()?.toRequestBody())
                putIfNotNull("theme_id", draftMeta.styleId?.toString()?.toRequestBody())
                putIfNotNull("primary_color", draftMeta.primaryColor?.toRequestBody())
                putIfNotNull("secondary_color", draftMeta.secondaryColor?.toRequestBody())
                putIfNotNull("default_color", draftMeta.defaultColor?.toRequestBody())
                putIfNotNull("user_font", draftMeta.fontName?.toRequestBody())
                putIfNotNull("audio_track_id", audioTrackIdParameter)
                putIfNotNull("uploaded_audio_hash", trackUploadedHashParameter)
                // The three flags are sent as the Kotlin string form of their values, such as
                // "true" or "false", and are always present, unlike the optional fields above.
                put("set_logo", "${draftMeta.setLogo}".toRequestBody())
                put("set_bcard", "${draftMeta.setBcard}".toRequestBody())
                put("branding_active", "${draftMeta.setBrandingActive}".toRequestBody())
            }

            // The create_vimeo_video field is added only on the legacy path, and only when its
            // flag is set; makePreview never receives it.
            val response = if (draftsCreationManager.shouldUseNewNetworkFlow()) {
                uploadApi.makePreview(fields)
            } else {
                if (draftsCreationManager.shouldCreateVimeoVideo()) {
                    fields["create_vimeo_video"] = "1".toRequestBody()
                }
                uploadApi.make(fields)
            }
            // A null response or a null vimeoId throws a NullPointerException here, which
            // runCatching turns into the failure branch below.
            response?.vimeoId!!
        }

        result.fold(
            onSuccess = { Result.success(it) },
            onFailure = {
                AppLogger.warning("make failed, exception = [${it.message}]")
                errorEventTracker.sendEvent(
                    MakeException("Meka failed, draft meta = [$draftMeta]")
                )
                Result.error(Unit)
            }
        )
    }

    /**
     * Sends only the vsid to the legacy make endpoint, without a connectivity check. Any
     * throwable, network failures included, maps to ServerError.
     */
    override suspend fun makeAutomationMovie(vsid: String): Result<Unit, UploadRepository.Error> =
        withContext(Dispatchers.IO) {
            runCatching { uploadApi.make(mapOf("vsid" to vsid.toRequestBody())) }.fold(
                onSuccess = { Result.success() },
                onFailure = {
                    AppLogger.warning("makeAutomationMovie failed, exception = [${it.message}]")
                    Result.error(UploadRepository.Error.ServerError)
                }
            )
        }

    /**
     * A null value leaves the key out of the map entirely, so the request carries no empty part
     * for that field.
     */
    private fun <V : Any> MutableMap<String, V>.putIfNotNull(key: String, field: V?) {
        field?.let { put(key, it) }
    }

    /**
     * Saves the session identified by hash and returns the vimeo id from toVimeoId. When the
     * failure is an HttpException, the SaveVideoException passed below is sent to the error
     * tracker.
     */
    override suspend fun saveVideo(
        hash: String,
        title: String,
    ): Result<String, UploadRepository.Error> {
        val result = withContext(Dispatchers.IO) {
            runCatching {
                if (networkStatus.isNotAvailable()) throw NetworkNotAvailableException()
                val response = if (draftsCreationManager.shouldUseNewNetworkFlow()) {
                    uploadApi.newSaveVideo(hash, title)
                } else {
                    uploadApi.saveVideo(hash, title, null)
                }
                response!!.toVimeoId()
            }
        }
        return result.fold(
            onSuccess = { Result.success(it) },
            onFailure = {
                Result.error(
                    it.toUploadRepositoryError(
                        SaveVideoException("Save video failed, hash = [$hash]")
                    )
                )
            }
        )
    }

    /**
     * coroutineScope ties the producer and all of its per-item jobs to this call, so the method
     * returns only after every upload has finished. Results come back in the order the uploads
     * complete, not in the order of items.
     */
    override suspend fun uploadMedia(
        vsid: String,
        items: List<MediaFile>,
        transcodingInfo: TranscodingInfo,
        uploadMessenger: UploadMessenger,
        flow: String,
        isOnlyLibrary: Boolean?,
        itemJobCreatedCallback: (String, Job) -> Unit,
        hashReceived: (String, String) -> Unit,
    ): List<DraftUploadMeta> = coroutineScope {
        val sentMedia = mutableListOf<DraftUploadMeta>()
        for (result in mediaUploader(vsid, items, transcodingInfo, uploadMessenger, flow, isOnlyLibrary, itemJobCreatedCallback, hashReceived)) {
            sentMedia.add(
                if (result.isFailure) {
                    AppLogger.debug("uploadMedia: $result upload failed")
                    result.errorOrThrow().toDraftUploadMeta()
                } else {
                    AppLogger.debug("uploadMedia: $result upload succeeded")
                    result.getOrThrow()
                }
            )
        }

        // setCacheFilePathOf is called for every pair of result and item. For example, 3 items
        // with 3 results make 9 calls.
        sentMedia.forEach { draftUploadMeta ->
            items.forEach { mediaFile ->
                localMediaCache.setCacheFilePathOf(file = mediaFile, meta = draftUploadMeta)
            }
        }

        sentMedia
    }

    /**
     * Cancels the session on the server after a connectivity check. On an HttpException, the
     * CancelVideoSessionException is reported through toUploadRepositoryError.
     */
    override suspend fun cancelUpload(vsid: String): Result<Unit, UploadRepository.Error> {
        val result = withContext(Dispatchers.IO) {
            runCatching {
                if (networkStatus.isNotAvailable()) throw NetworkNotAvailableException()
                uploadApi.cancelUpload(vsid, 1)
            }
        }
        return result.fold(
            onSuccess = { Result.success() },
            onFailure = {
                Result.error(
                    it.toUploadRepositoryError(
                        CancelVideoSessionException("cancel video session failed, vsid = [$vsid]")
                    )
                )
            }
        )
    }

    /**
     * deleteMediaItem sends exactly one result, so this loop runs once. An HTTP failure arrives as
     * ServerError and triggers a DeleteMediaItemException event before it is returned.
     */
    override suspend fun deleteUploadedMediaItem(
        vsid: String,
        uuid: String?,
    ): Result<Unit, UploadRepository.Error> = coroutineScope {
        val deleteResults = deleteMediaItem(vsid, uuid)
        for (result in deleteResults) {
            if (result.isFailure) {
                AppLogger.debug("deleteUploadedMediaItem: $result deleting failed")
                errorEventTracker.sendEvent(
                    DeleteMediaItemException(uuid)
                )
                return@coroutineScope Result.error(result.errorOrThrow())
            }
        }
        AppLogger.debug("deleteUploadedMediaItem succeeded")
        Result.success()
    }

    /**
     * An empty hashes list closes the channel without results and yields success. Deletions run
     * one after another in the producer.
     */
    override suspend fun deleteUploadedMedia(hashes: List<String>): Result<Unit, UploadRepository.Error> = coroutineScope {
        val deleteResults = deleteMedia(hashes)
        for (result in deleteResults) {
            if (result.isFailure) {
                AppLogger.debug("deleteUploadedMedia: $result deleting failed")
                errorEventTracker.sendEvent(
                    DeleteMediaException()
                )
                // The channel has no buffer, so the producer would stay suspended in send for the
                // next hash and coroutineScope would never return. Cancelling it also stops the
                // remaining deletions.
                deleteResults.cancel()
                return@coroutineScope Result.error(result.errorOrThrow())
            }
        }
        AppLogger.debug("deleteUploadedMedia succeeded")
        Result.success()
    }

    /**
     * Starts a session and returns its vsid. The automation flag controls both the automatic
     * marker and whether the time zone offset is sent.
     */
    override suspend fun getVsid(
        isAutomationMovie: Boolean,
        historyEventId: String?,
        deviceId: String?,
    ): Result<String, UploadRepository.Error> = withContext(Dispatchers.IO) {
        val response = runCatching {
            if (networkStatus.isNotAvailable()) {
                // This early return leaves withContext directly, so the offline case skips the
                // failure branch: nothing is logged and no VsidException is sent.
                return@withContext Result.error(
                    UploadRepository.Error.NetworkError
                )
            }

            AppLogger.debug("start")

            val response = uploadApi.start(
                automatic = if (isAutomationMovie) 1 else null,
                timeZone = if (isAutomationMovie) getTimeZoneInHours() else null,
                eventId = historyEventId,
                deviceId = deviceId,
                hasDrafts = 1,
                noTitle = 1,
                app = appDataProvider.getClientName(),
                isDuplicatedSourcesAllowed = true
            )

            response?.vsid.toString()
        }

        response.fold(
            onSuccess = {
                Result.success(it)
            },
            onFailure = {
                AppLogger.warning("start failed, exception = [${it.message}]")
                errorEventTracker.sendEvent(
                    VsidException("failed to get vsid, error = [${it.message}]")
                )

                val errorCode = when {
                    // Only code 2206 is distinguished here. Every other failure, timeouts
                    // included, becomes ServerError rather than NetworkError, unlike the methods
                    // that use toUploadRepositoryError.
                    it is HttpException && it.errorCode == 2206 ->
                        UploadRepository.Error.ExceededDraftLimitError
                    else -> UploadRepository.Error.ServerError
                }

                Result.error(errorCode)
            }
        )
    }

    /**
     * Launches all items at once as children of the producer. The channel closes only after every
     * child has finished, which ends the loop in uploadMedia. With an empty list, nothing is
     * launched and the channel closes at once.
     */
    private fun CoroutineScope.mediaUploader(
        vsid: String,
        items: List<MediaFile>,
        transcodingInfo: TranscodingInfo,
        uploadMessenger: UploadMessenger,
        flow: String,
        isOnlyLibrary: Boolean?,
        itemJobCreatedCallback: ((String, Job) -> Unit)?,
        hashReceived: (String, String) -> Unit,
    ) = produce {
        val totalSize = items.size
        // Each task's progress callback can run from a different coroutine, so the shared per-item
        // list is synchronized. Each slot starts at 0 so that items not yet started still count in
        // the average.
        val progressByIndex = Collections.synchronizedList(MutableList(totalSize) { 0f })

        items.forEachIndexed { index, mediaFile ->
            val job = launch {
                AppLogger.debug("sending media [${mediaFile.uuid}] to Upload")
                // Wifi availability is read once, when each task is built, and is not refreshed
                // during that task's upload.
                val task = UploadTask(
                    vsid = vsid,
                    mediaFile = mediaFile,
                    mediaUploadRepository = mediaUploadRepository,
                    transcoder = transcoder,
                    transcodingInfo = transcodingInfo,
                    qaHelper = qaHelper,
                    messenger = uploadMessenger,
                    transcodingStorage = transcodingStorage,
                    logRepository = logRepository,
                    flow = flow,
                    isWifiAvailable = wifiConnectivityStatus.isAvailable(),
                    metadataExtractor = metadataExtractor,
                    analyticsTracker = analyticsTracker,
                    isOnlyLibrary = isOnlyLibrary,
                    hashReceived = hashReceived,
                ).doOnProgressChanged {
                    progressByIndex[index] = it
                    // Overall percent is the mean of the per-item values times 100. For example,
                    // four items at 1, 0.5, 0 and 0 give 1.5 / 4 × 100 = 37.5, which rounds to 38.
                    val progress = (progressByIndex.sum() / totalSize * 100).roundToInt()
                    uploadMessenger.showProgress(vsid, mediaFile.hash ?: "", ProcessingState.UPLOAD_IN_PROGRESS, progress)
                }
                // The result of task.run, success or failure, is sent to the channel as is.
                // Because the channel is unbuffered, each child suspends at send until uploadMedia
                // receives from it.
                val uploadMetaOrFailure = task.run()

                @Suppress("BlockingMethodInNonBlockingContext")
                send(
                    uploadMetaOrFailure
                )
            }
            // The Job is handed to the caller, keyed by the item's uuid, right after launch, so
            // the upload may already be running when the callback sees it.
            itemJobCreatedCallback?.invoke(mediaFile.uuid, job)
        }
    }

    /**
     * Sends one result per hash, in the order given. Only a status of "OK" counts as success; a
     * null response or any other status maps to ServerError.
     */
    private fun CoroutineScope.deleteMedia(
        hashes: List<String>,
    ) = produce<Result<Unit, UploadRepository.Error>> {
        hashes.forEach { hash ->
            AppLogger.debug("deleting media [$hash] from Upload")
            val response = uploadApi.delete(hash)
            send(
                when (response?.status) {
                    "OK" -> Result.success()
                    else -> Result.error(
                        UploadRepository.Error.ServerError
                    )
                }
            )
        }
    }

    /**
     * Produces exactly one result. Only HttpException is caught and turned into ServerError; other
     * throwables from the call are not handled here.
     */
    private fun CoroutineScope.deleteMediaItem(
        vsid: String,
        uuid: String?,
    ) = produce<Result<Unit, UploadRepository.Error>> {
        AppLogger.debug("deleting media item [$uuid] from Upload")
        try {
            val response = uploadApi.deleteMediaLibItem(vsid, uuid)
            send(
                when (response?.status) {
                    "OK" -> Result.success()
                    else -> Result.error(
                        UploadRepository.Error.ServerError
                    )
                }
            )
        } catch (e: HttpException) {
            AppLogger.error("deleting media item failed [$uuid] ${e.message()}")
            send(
                Result.error(UploadRepository.Error.ServerError)
            )
        }
    }

    /**
     * Connection loss and socket timeouts become NetworkError. For an HttpException, the optional
     * tracker exception is sent, and known error codes map to specific errors. For example, 1033
     * carries the tier name only when the parsed model is a TieredErrorModel, and is null
     * otherwise.
     */
    private fun Throwable.toUploadRepositoryError(
        exception: FirebaseTrackerException? = null
    ): UploadRepository.Error {
        val errorType: UploadRepository.Error? = when {
            this is NetworkNotAvailableException || this is SocketTimeoutException -> {
                UploadRepository.Error.NetworkError
            }
            this is HttpException -> {
                exception?.let { errorEventTracker.sendEvent(it) }
                val errorModel = this.toErrorModelOrNull()
                when (errorModel?.errorCode) {
                    2206 -> UploadRepository.Error.ExceededDraftLimitError
                    1033 -> {
                        val tierName = (errorModel as? TieredErrorModel)?.tierName
                        UploadRepository.Error.InsufficientAccountTierError(tierName)
                    }
                    1034 -> UploadRepository.Error.ReachedCapLimitError
                    1112 -> UploadRepository.Error.ReachedUploadQuotaError
                    else -> null
                }
            }
            else -> null
        }
        // Unknown codes, an unparsable error body and any other throwable all fall back to
        // ServerError.
        return errorType ?: UploadRepository.Error.ServerError
    }
}
