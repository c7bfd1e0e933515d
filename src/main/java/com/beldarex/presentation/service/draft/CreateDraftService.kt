/*
 * Runs a bound Android service that tracks, per video session id, the upload of a story's media
 * and the server request that makes the draft video, and reports both to registered listeners.
 * Clients bind, get the service itself as a CreateDraftProcessManager, and call uploadMedia,
 * addDraftPayload and the cancel and delete methods. All work runs in coroutines on the IO
 * dispatcher under one SupervisorJob. Per-session state lives in concurrent maps keyed by vsid;
 * updateStateLock serializes state changes and listener callbacks, and uploadJobsLock guards the
 * upload job lists. The service stops itself when stopServiceIfNeeded finds no tracked session and
 * no listener, and it becomes a foreground service only when the app goes to the background while
 * an upload is in progress.
 */
package com.beldarex.presentation.service.draft

import android.app.Service
import android.content.Intent
import android.os.Binder
import androidx.lifecycle.Observer
import com.beldarex.analytics.EventSender
import com.beldarex.data.ab.CreationFlowFeatureManager
import com.beldarex.domain.Result
import com.beldarex.domain.interactions.TranscodingParamsProvider
import com.beldarex.domain.interactions.UserAccountDataProvider
import com.beldarex.domain.millisecondsToSeconds
import com.beldarex.domain.model.StoryFilterArrangeType
import com.beldarex.domain.model.StoryMedia
import com.beldarex.domain.model.draft.DraftMeta
import com.beldarex.domain.model.draft.DraftUploadMeta
import com.beldarex.domain.model.processing.MediaProcessingResult
import com.beldarex.domain.model.processing.ProcessingState
import com.beldarex.domain.model.processing.VideoProcessingInfo
import com.beldarex.domain.model.storyboard.replaceQuotes
import com.beldarex.domain.model.storyboard.replaceSpecialChars
import com.beldarex.domain.repository.CreationFlowRepository
import com.beldarex.domain.repository.PreviewDraftRepository
import com.beldarex.domain.repository.ProcessingStateRepository
import com.beldarex.domain.repository.UploadMetaRepository
import com.beldarex.domain.repository.UploadRepository
import com.beldarex.presentation.ui.creation.model.DraftPayload
import com.beldarex.presentation.ui.creation.model.StoryItem
import com.beldarex.presentation.util.CoreAppLifecycleObserver
import com.beldarex.presentation.util.CorePushNotificationManager
import logging.AppLogger
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject

/**
 * Is both the Android service and the coroutine scope for all its work, and implements
 * CreateDraftProcessManager itself, so bound clients call these methods directly on the running
 * instance.
 */
internal class CreateDraftService : Service(), CoroutineScope, CreateDraftProcessManager {

    /**
     * Returned from onBind; it hands a bound client the outer service instance typed as
     * CreateDraftProcessManager, so there is no separate manager object to keep in sync.
     */
    inner class ProcessingVideoBinder : Binder() {
        fun getCreateDraftProcessManager(): CreateDraftProcessManager = this@CreateDraftService
    }

    // CoroutineScope implementation
    override val coroutineContext: CoroutineContext = Dispatchers.IO + SupervisorJob()
    private val coreAppLifecycleObserver: CoreAppLifecycleObserver by inject()
    private val coreNotificationManager: CorePushNotificationManager by inject()
    /**
     * Dependencies are resolved lazily by Koin's inject on first access; internal visibility lets
     * other classes in the module that are handed this service reach them.
     */
    internal val uploadRepository: UploadRepository by inject()
    internal val transcodingProvider: TranscodingParamsProvider by inject()
    internal val uploadMetaRepository: UploadMetaRepository by inject()
    private val creationFlowRepository: CreationFlowRepository by inject()
    private val creationFlowFeatureManager: CreationFlowFeatureManager by inject()
    internal val previewDraftRepository: PreviewDraftRepository by inject()
    internal val processingStateRepo: ProcessingStateRepository by inject()
    private val eventSender: EventSender by inject()
    private val userAccountDataProvider: UserAccountDataProvider by inject()
    /**
     * Per-session processing state keyed by vsid. Entries are created by uploadMedia and removed
     * here by onUploadCancel, and whether an entry exists decides if getCreatingDrafts lists a
     * draft and if the service may stop.
     */
    internal val videoProcessingInfo = ConcurrentHashMap<String, VideoProcessingInfo>()
    /**
     * Listeners told of every make and upload state change; copy-on-write, so forEach walks a
     * snapshot even if a listener is added or removed meanwhile.
     */
    internal val stateListeners = CopyOnWriteArrayList<CreateDraftProcessingStateListener>()
    /**
     * Payloads recorded after each make attempt, successful or not; read by getCreatingDrafts and
     * cleared per vsid when a session is finished.
     */
    private val draftPayloads = CopyOnWriteArrayList<DraftPayload>()
    /**
     * Upload coroutines per vsid. The inner lists are plain mutable lists, and in this class they
     * are only read or changed while uploadJobsLock is held.
     */
    internal val uploadJobs = ConcurrentHashMap<String, MutableList<Job>>()
    /**
     * Media the client asked to delete from the server, keyed by vsid; an entry stays until a
     * deleteMedia call succeeds or the session data is cleared.
     */
    private val deleteUploadedMedia = ConcurrentHashMap<String, MutableList<StoryMedia>>()
    /**
     * Serializes job registration, whole-session job cancellation and single-item deletion.
     */
    private val uploadJobsLock = Mutex()
    /**
     * Serializes writes to uploadingState and makeState together with the listener callbacks they
     * trigger, so listeners receive transitions in lock order.
     */
    private val updateStateLock = Mutex()
    internal val uploadMediaEventDelegate: UploadMediaItemManager by inject()
    /**
     * Moves the service in and out of the foreground as app visibility changes. In the foreground
     * the foreground state is dropped; in the background the service is promoted only if some
     * session is still uploading, so idle or finished sessions hold no foreground notification.
     */
    private val coreAppStateObserver = Observer<Boolean> { isAppOnForeground ->
        AppLogger.d("isAppOnForeground = [$isAppOnForeground]")
        // The LiveData value is nullable; a null value is ignored.
        isAppOnForeground?.let { isForeground ->
            if (isForeground) {
                // false leaves the current notification on screen while ending the foreground
                // state.
                stopForeground(false)
            } else {
                val hasUploadInProgress =
                    videoProcessingInfo.values.any { it.uploadingState == ProcessingState.UPLOAD_IN_PROGRESS }
                if (hasUploadInProgress) {
                    startForeground(
                        101,
                        coreNotificationManager.buildUploadStatusNotification()
                    )
                }
            }
        }
    }

    internal val uploadMessenger = UploadMessengerImpl(this)

    override fun onCreate() {
        super.onCreate()
        AppLogger.d("CreateDraftService onCreate")
        // observeForever has no lifecycle owner, so the observer stays attached until onDestroy
        // removes it.
        coreAppLifecycleObserver.isAppOnForeground.observeForever(coreAppStateObserver)
    }

    override fun onDestroy() {
        AppLogger.d("CreateDraftService onDestroy")
        coreAppLifecycleObserver.isAppOnForeground.removeObserver(coreAppStateObserver)
        coreNotificationManager.cancelUploadNotification()
        // Cancels the SupervisorJob and with it every coroutine launched from this scope,
        // including running uploads.
        coroutineContext[Job]?.cancel()
        super.onDestroy()
    }

    /**
     * Each bind gets a new binder, but every binder points at this same service.
     */
    override fun onBind(intent: Intent): ProcessingVideoBinder {
        return ProcessingVideoBinder()
    }

    /**
     * Builds the DraftMeta for make from the payload and the hashes stored for uploaded items.
     * Items without a stored hash are skipped, but index is still their position in payload.media.
     * Example: items A with hash a, B with no hash, C with hash c and text hi give mediaOrder {
     * "a":0,"c":2 } and mediaMessages { "c":["hi"] }. With AUTO_ORDER, mediaOrder stays the empty
     * string, while mediaMessages is null when no item has text.
     */
    private suspend fun assembleDraftMeta(draftPayload: DraftPayload): DraftMeta = withContext(Dispatchers.IO) {
        // Null when nothing was stored for the session; then no item matches and both strings stay
        // empty.
        val uploadedHashes = uploadMetaRepository.getUploadMeta(draftPayload.vsid)
        // assemble mediaOrder
        var mediaOrder = ""
        var itemMessages = ""
        draftPayload.media.forEachIndexed { index, storyItem ->
            val hash = uploadedHashes?.firstOrNull { uploadMeta ->
                uploadMeta.uuid == storyItem.itemUuid
            }?.hash
            if (hash != null) {
                // mediaOrder is not sent for auto-ordered stories
                if (draftPayload.arrangeType != StoryFilterArrangeType.AUTO_ORDER) {
                    if (mediaOrder.isNotEmpty()) {
                        mediaOrder += ","
                    }
                    mediaOrder += "\"$hash\":$index"
                }

                // The when covers both media item kinds, so every hashed item yields its caption
                // text.
                val text = when (storyItem) {
                    is StoryItem.MediaItem.ImageItem -> storyItem.text
                    is StoryItem.MediaItem.VideoItem -> storyItem.text
                }
                if (text.isNotEmpty()) {
                    if (itemMessages.isNotEmpty()) {
                        itemMessages += ","
                    }
                    // The text is spliced between quotes by hand, without a JSON library, which is
                    // why it first goes through validateStoryItemText.
                    itemMessages += "\"$hash\":[\"${validateStoryItemText(text)}\"]"
                }
            }
        }
        // An empty mediaOrder is sent as an empty string, whereas an empty message set becomes
        // null below.
        if (mediaOrder.isNotEmpty()) {
            mediaOrder = "{ $mediaOrder }"
        }
        val mediaMessages = itemMessages
            .takeIf { itemMessages.isNotEmpty() }
            ?.let { "{ $itemMessages }" }
        AppLogger.d("assembleDraftMeta: mediaOrder = [$mediaOrder]")
        AppLogger.d("assembleDraftMeta: mediaMessages = [$mediaMessages]")

        // May be null, in which case validateVideoDuration keeps the selected duration.
        val maximumDuration = userAccountDataProvider.provideMaximumDuration()

        // validate duration
        val videoDuration = validateVideoDuration(
            selectedDuration = draftPayload.duration,
            maximumDuration = maximumDuration
        )

        // Arguments are positional, so their order must match the DraftMeta constructor.
        DraftMeta(
            draftPayload.vsid,
            draftPayload.draftTitle,
            mediaOrder,
            mediaMessages,
            draftPayload.orientation,
            videoDuration,
            draftPayload.styleId,
            draftPayload.primaryColor,
            draftPayload.secondaryColor,
            draftPayload.defaultColor,
            draftPayload.fontName,
            draftPayload.trackId,
            draftPayload.trackUploadedHash,
            draftPayload.setLogo,
            draftPayload.setBcard,
            draftPayload.setBrandingActive
        )
    }

    private fun validateStoryItemText(itemText: String): String {
        return itemText.replaceQuotes()
            .replaceSpecialChars()
    }

    /**
     * Clamps the chosen duration to the account limit: 90 with limit 60 gives 60, 45 with limit 60
     * gives 45. A null limit returns the selection as it is, and a null selection stays null.
     */
    private fun validateVideoDuration(
        selectedDuration: Int?,
        maximumDuration: Int?
    ): Int? {
        return if (maximumDuration != null && selectedDuration != null) {
            if (selectedDuration > maximumDuration) {
                // user limit
                maximumDuration
            } else {
                selectedDuration
            }
        } else {
            selectedDuration
        }
    }

    /**
     * Drops a session's payloads, queued deletions, stored upload meta, creation model and
     * delegate data. videoProcessingInfo and uploadJobs are not touched, so the session still
     * counts in shouldStopSelf.
     */
    private suspend fun clearVideoSessionData(vsid: String) {
        // draftPayloads is a CopyOnWriteArrayList that is changed from several IO coroutines here, in
        // makeVideo and in getCreatingDrafts.
        draftPayloads.removeAll(draftPayloads.filter { it.vsid == vsid })
        deleteUploadedMedia.remove(vsid)

        // This deletes the stored hashes, so deleteMedia has to run before it, as
        // finishVideoSession does.
        uploadMetaRepository.delete(vsid)
        creationFlowRepository.deleteCreationModel(vsid)
        uploadMediaEventDelegate.clear(vsid)
    }

    /**
     * Sends a session's queued deletions to the server as hashes. Media with no stored hash are
     * left out of the request. On success the queue entry is removed; on failure it stays, so a
     * later call sends the same items again. Returns success without any request when nothing is
     * queued.
     */
    private suspend fun deleteMedia(vsid: String): Result<Unit, UploadRepository.Error> = coroutineScope {
        AppLogger.d("deleteMedia")
        // The local name shadows the map, which is why the map is reached through the qualified
        // this below.
        val deleteUploadedMedia = this@CreateDraftService.deleteUploadedMedia[vsid]
        if (deleteUploadedMedia.isNullOrEmpty()) {
            AppLogger.d("deleteMedia<RETURNED>: nothing to delete")
            return@coroutineScope Result.success()
        }
        val uploadedHashes = uploadMetaRepository.getUploadMeta(vsid)
        val mediaHashes = deleteUploadedMedia.mapNotNull { storyMedia ->
            uploadedHashes?.find { uploadMeta ->
                uploadMeta.uuid == storyMedia.uuid
            }?.hash
        }

        uploadRepository
            .deleteUploadedMedia(mediaHashes)
            .also { result ->
                if (result.isSuccess) {
                    AppLogger.d("deleteMedia: succeeded")
                    this@CreateDraftService.deleteUploadedMedia.remove(vsid)
                }
            }
    }

    /**
     * Deletes one uploaded item on the server if its hash is known, then cancels its upload job
     * through the delegate. Both run under uploadJobsLock, so they do not interleave with job
     * registration in uploadMedia or with onUploadCancel.
     */
    private suspend fun deleteMediaItem(
        vsid: String,
        itemUuid: String
    ): Result<Unit, UploadRepository.Error> = coroutineScope {
        // Run all asynchronous operations inside a critical section.
        uploadJobsLock.withLock {
            val hash = uploadMediaEventDelegate.getHashForItem(itemUuid)
            // Without a stored hash there is nothing to delete on the server, and only the job is
            // canceled.
            if (hash != null) {
                uploadRepository.deleteUploadedMediaItem(vsid, hash)
                    .also { result ->
                        if (result.isSuccess) {
                            uploadMediaEventDelegate.removeHashForItem(itemUuid)
                            AppLogger.d("deleteMediaItem: Removed from server")
                        }
                        if (result.isFailure) {
                            AppLogger.e("deleteMediaItem: Failed. ${result.errorOrThrow()}")
                        }
                    }
            }
            uploadMediaEventDelegate.cancelJob(vsid, itemUuid)
            Result.success()
        }
    }

    /**
     * Ends a session: queued deletions are sent first, then its data is cleared, then the service
     * stops if nothing is left. deleteMedia needs the upload meta that clearVideoSessionData
     * deletes, so this order matters.
     */
    internal suspend fun finishVideoSession(vsid: String) {
        // Checks the whole map, not just this vsid; deleteMedia returns early when this session
        // has nothing queued. Its result is ignored, so after a failed delete the queue is still
        // dropped by clearVideoSessionData.
        if (deleteUploadedMedia.isNotEmpty()) {
            deleteMedia(vsid)
        }
        clearVideoSessionData(vsid)
        stopServiceIfNeeded()
    }

    /**
     * Forwards in a new coroutine and returns its Job, so the caller does not wait for the
     * delegate's suspend call.
     */
    internal fun hashReceived(mediaItemId: String, hash: String) = launch {
        uploadMediaEventDelegate.setUploadMediaHash(mediaItemId, hash)
    }

    /**
     * Like hashReceived, passes the job to the delegate in a new coroutine.
     */
    internal fun uploadItemJobCreated(mediaItemId: String, job: Job) = launch {
        uploadMediaEventDelegate.uploadItemJobCreated(mediaItemId, job)
    }

    /**
     * Counts as local only when the media is not recent and has no externalId; isLocalVideo
     * applies the same test to videos.
     */
    private fun isLocalImage(media: StoryMedia): Boolean {
        return !media.isVideo && !media.isRecent && media.externalId == null
    }

    private fun isLocalVideo(media: StoryMedia): Boolean {
        return media.isVideo && !media.isRecent && media.externalId == null
    }

    /**
     * Sends UploadFinishedEvent after a successful upload, only for sessions with at least one
     * local image or video and with both timestamps set. It is called from saveVideoUploadInfo
     * when the creation flow has already finished and from onCreationFlowFinished, so the event
     * goes out when the later of the two happens.
     */
    private fun logVideoUploadFinishedIfNeeded(vsid: String, state: ProcessingState) {
        if (state != ProcessingState.UPLOAD_SUCCEEDED) {
            return
        }
        val info = videoProcessingInfo[vsid] ?: return
        if (info.localImagesCount == 0 && info.localVideosCount == 0) {
            return
        }
        // A zero timestamp was never recorded. Example: start 10000 ms and finish 25500 ms give a
        // 15500 ms span, which millisecondsToSeconds converts.
        if (info.uploadStartedTime != 0L && info.uploadFinishedTime != 0L) {
            val uploadDurationSeconds =
                (info.uploadFinishedTime - info.uploadStartedTime).millisecondsToSeconds()
            val event = UploadFinishedEvent(
                vsid,
                uploadDurationSeconds,
                info.isBeforeCreation,
                info.localImagesCount,
                info.localVideosCount
            )
            eventSender.send(event)
        }
    }

    /**
     * Builds the meta, asks the server to make the video and records the payload either way, with
     * the returned id on success; onMakeFinished then publishes MAKE_SUCCEEDED or MAKE_FAILED.
     */
    private suspend fun makeVideo(draftPayload: DraftPayload) {
        val draftMeta = assembleDraftMeta(draftPayload)
        AppLogger.d("makeVideo: draftMeta = [$draftMeta]")

        val vsid = draftMeta.vsid
        val result = uploadRepository.make(draftMeta)

        if (result.isSuccess) {
            val vimeoVideoId = result.getOrThrow()
            val updatedDraftPayload = draftPayload.copy(vimeoVideoId = vimeoVideoId)
            AppLogger.d("makeVideo succeeded: vsid = [$vsid]")
            // The payload is added before onMakeFinished launches, so getCreatingDrafts can
            // already list it by the time listeners hear the new state.
            draftPayloads.add(updatedDraftPayload)
            onMakeFinished(vsid, ProcessingState.MAKE_SUCCEEDED)
        }
        if (result.isFailure) {
            AppLogger.w("makeVideo failed: vsid = [$vsid]")
            draftPayloads.add(draftPayload)
            onMakeFinished(vsid, ProcessingState.MAKE_FAILED)
        }
    }

    /**
     * Publishes a make result under updateStateLock. Only when the same session's upload has
     * already succeeded is MakeFinishedSessionBlock launched, as a child coroutine; otherwise
     * nothing more happens here.
     */
    private fun onMakeFinished(
        vsid: String,
        state: ProcessingState
    ) {
        AppLogger.d("onMakeFinished: vsid = [$vsid], state = [$state]")
        launch {
            updateStateLock.withLock {
                // video is null when the session was canceled or never started an upload;
                // listeners are notified anyway.
                val video = videoProcessingInfo[vsid]
                video?.makeState = state
                stateListeners.forEach { listener ->
                    listener.onCreateDraftStateChanged(
                        MediaProcessingResult(
                            vsid,
                            state
                        )
                    )
                }
                if (video?.uploadingState == ProcessingState.UPLOAD_SUCCEEDED) {
                    launch(block = MakeFinishedSessionBlock(this@CreateDraftService, vsid))
                }
            }
        }
    }

    /**
     * Cancels a session locally: its upload jobs are canceled under uploadJobsLock, the state is
     * set to UPLOAD_CANCELED and the session info is removed. The notification is canceled only if
     * no other session is uploading, and UploadCancelSessionBlock is launched as a child coroutine
     * while updateStateLock is held.
     */
    private fun onUploadCancel(
        vsid: String
    ) = launch {
        // Run all asynchronous operations inside a critical section.
        uploadJobsLock.withLock {
            uploadJobs[vsid]?.forEach {
                it.cancel()
            }
        }
        updateUploadingState(vsid, ProcessingState.UPLOAD_CANCELED)
        updateStateLock.withLock {
            videoProcessingInfo.remove(vsid)
            val hasUploadInProgress = videoProcessingInfo.values.any {
                it.uploadingState == ProcessingState.UPLOAD_IN_PROGRESS
            }
            if (!hasUploadInProgress) {
                coreNotificationManager.cancelUploadNotification()
            }
            launch(block = UploadCancelSessionBlock(this@CreateDraftService, vsid))
        }
    }

    /**
     * Counts local videos and images that have an upload meta entry without an error; these counts
     * decide whether the upload-finished event is sent. Example: three local images, one with an
     * error entry and one with no entry, give localImagesCount 1.
     */
    internal fun saveLocalAssetsCountInfo(
        vsid: String,
        mediaList: List<StoryMedia>,
        metaList: List<DraftUploadMeta>
    ) {
        val video = videoProcessingInfo[vsid] ?: return
        video.localVideosCount = mediaList.count { isLocalVideo(it) && metaList.any { meta -> meta.uuid == it.uuid && !meta.isError() } }
        video.localImagesCount = mediaList.count { isLocalImage(it) && metaList.any { meta -> meta.uuid == it.uuid && !meta.isError() } }
    }

    /**
     * Records timing per state: each UPLOAD_IN_PROGRESS resets the start time, and failure or
     * success sets the finish time unless saveFinishedTime is false. On success isBeforeCreation
     * stores whether the upload finished before the creation flow did.
     */
    private fun saveVideoUploadInfo(
        vsid: String,
        state: ProcessingState,
        saveFinishedTime: Boolean
    ) {
        val info = videoProcessingInfo[vsid] ?: return
        when (state) {
            ProcessingState.UPLOAD_IN_PROGRESS -> {
                info.uploadStartedTime = System.currentTimeMillis()
            }
            ProcessingState.UPLOAD_FAILED -> {
                if (saveFinishedTime) info.uploadFinishedTime = System.currentTimeMillis()
            }
            ProcessingState.UPLOAD_SUCCEEDED -> {
                if (saveFinishedTime) {
                    info.uploadFinishedTime = System.currentTimeMillis()
                    info.isBeforeCreation = !info.creationFlowFinished
                }
                if (info.creationFlowFinished) {
                    logVideoUploadFinishedIfNeeded(vsid, state)
                }
            }
            else -> {
                //no-op: skip other states
            }
        }
    }

    /**
     * The service stays alive while any session is tracked or any client is listening.
     */
    private fun shouldStopSelf(): Boolean {
        return (videoProcessingInfo.isEmpty() && stateListeners.isEmpty()).also {
            AppLogger.d("shouldStopSelf = [$it]")
        }
    }

    internal fun stopServiceIfNeeded() {
        if (shouldStopSelf()) {
            stopSelf()
        }
    }

    /**
     * Single entry point for upload state changes; returns the launched Job. Once a session is
     * UPLOAD_CANCELED, later calls are ignored. Under updateStateLock it shows the notification on
     * UPLOAD_IN_PROGRESS, stores the state, launches UpdateUploadingStateBlock, records timing and
     * notifies listeners.
     */
    internal fun updateUploadingState(
        vsid: String,
        state: ProcessingState,
        saveFinishedTime: Boolean = true
    ) = launch {
        updateStateLock.withLock {
            AppLogger.d("updateState: vsid = [$vsid], state = [$state]")
            // Null for an unknown session; then nothing is stored, but UpdateUploadingStateBlock
            // still runs and listeners are still notified.
            val uploadingState = videoProcessingInfo[vsid]?.uploadingState
            if (uploadingState == ProcessingState.UPLOAD_CANCELED) {
                AppLogger.d("updateState<RETURNED>")
                return@launch
            }
            if (state == ProcessingState.UPLOAD_IN_PROGRESS) {
                coreNotificationManager.showUploadNotification(coreNotificationManager.buildUploadStatusNotification())
            }
            videoProcessingInfo[vsid]?.uploadingState = state
            launch(block = UpdateUploadingStateBlock(this@CreateDraftService, vsid, state))
            // A terminal state may end the last running upload, and then the notification is
            // removed.
            if (state == ProcessingState.UPLOAD_FAILED || state == ProcessingState.UPLOAD_SUCCEEDED) {
                val hasUploadInProgress = videoProcessingInfo.values.any {
                    it.uploadingState == ProcessingState.UPLOAD_IN_PROGRESS
                }
                if (!hasUploadInProgress) {
                    coreNotificationManager.cancelUploadNotification()
                }
            }
            saveVideoUploadInfo(
                vsid,
                state,
                saveFinishedTime
            )
            stateListeners.forEach { listener ->
                listener.onCreateDraftStateChanged(
                    MediaProcessingResult(
                        vsid,
                        state
                    )
                )
            }

            // This cancels the upload notification after a state change when no upload is still
            // in progress. It is launched as a separate coroutine, so it runs after this
            // locked block and after the showUploadNotification call above.
            launch {
                if (videoProcessingInfo.values.none { it.uploadingState == ProcessingState.UPLOAD_IN_PROGRESS }) {
                    coreNotificationManager.cancelUploadNotification()
                }
            }
        }
    }

    /**
     * Returns the live ConcurrentHashMap, not a copy, so callers see later updates and can iterate
     * while it changes.
     */
    override fun getVideoProcessingInfos(): Map<String, VideoProcessingInfo> {
        return videoProcessingInfo
    }

    override fun addListener(listener: CreateDraftProcessingStateListener) {
        AppLogger.d("CreateDraftService addListener: listener = [$listener]")
        stateListeners.add(listener)
    }

    /**
     * Only removal runs the stop check, so dropping the last listener can stop an idle service.
     */
    override fun removeListener(listener: CreateDraftProcessingStateListener) {
        AppLogger.d("CreateDraftService removeListener: listener = [$listener]")
        stateListeners.remove(listener)
        stopServiceIfNeeded()
    }

    override fun hasUploadInProgress(): Boolean {
        return videoProcessingInfo.values.any { it.uploadingState == ProcessingState.UPLOAD_IN_PROGRESS }
    }

    /**
     * Asks the server to cancel and then cancels locally in either case, so the session is dropped
     * even when the server call fails.
     */
    override fun cancelUpload(vsid: String) {
        launch {
            uploadRepository.cancelUpload(vsid)
                .also { result ->
                    if (result.isSuccess) {
                        AppLogger.d("cancelUpload: success")
                        onUploadCancel(vsid)
                    }
                    if (result.isFailure) {
                        AppLogger.w("cancelUpload: error = ${result.errorOrThrow()}")
                        onUploadCancel(vsid)
                    }
                }
        }
    }

    /**
     * Runs in its own coroutine; the returned result is not used.
     */
    override fun cancelUploadItem(vsid: String, itemUuid: String) {
        launch {
            deleteMediaItem(vsid, itemUuid)
        }
    }

    /**
     * Queues media for deletion on the server. Items are appended, and duplicates are kept. If the
     * session's upload has already succeeded, deletion runs right away; otherwise the queue waits
     * for finishVideoSession or a later call here.
     */
    override fun deleteUploadedMedia(vsid: String, items: List<StoryMedia>) {
        AppLogger.d("deleteUploadedMedia: vsid = [$vsid], items = [$items]")
        if (deleteUploadedMedia[vsid].isNullOrEmpty()) {
            deleteUploadedMedia[vsid] = mutableListOf()
        }
        deleteUploadedMedia[vsid]?.addAll(items)
        if (videoProcessingInfo[vsid]?.uploadingState == ProcessingState.UPLOAD_SUCCEEDED) {
            launch {
                deleteMedia(vsid)
            }
        }
    }

    /**
     * Marks the creation flow done; if the upload has already succeeded, this is where the
     * upload-finished event is sent.
     */
    override fun onCreationFlowFinished(vsid: String) {
        val video = videoProcessingInfo[vsid] ?: return
        video.creationFlowFinished = true
        logVideoUploadFinishedIfNeeded(vsid, video.uploadingState)
    }

    /**
     * Deletes from the server the hashes of upload meta entries flagged as errors. On success the
     * session is reported as uploaded without overwriting its finish time and is then finished; on
     * failure it is reported as failed and the service may stop.
     */
    override fun removeBadFootage(vsid: String, badFootageUuids: List<String>, sendReport: Boolean) {
        launch {
            // Error entries without a hash are skipped; with no meta the list is empty and the
            // request is still made.
            val uploadedAssetHashes = uploadMetaRepository.getUploadMeta(vsid)?.filter { it.isError() }?.mapNotNull { it.hash }.orEmpty()

            uploadRepository.deleteUploadedMedia(uploadedAssetHashes).also { result ->
                if (result.isSuccess) {
                    updateUploadingState(vsid, ProcessingState.UPLOAD_SUCCEEDED, false)
                    finishVideoSession(vsid)
                }
                if (result.isFailure) {
                    updateUploadingState(vsid, ProcessingState.UPLOAD_FAILED, false)
                    stopServiceIfNeeded()
                }
            }
        }
    }

    /**
     * Starts an upload for a session, creating its info on first use. Setting UPLOAD_IN_PROGRESS
     * also shows the notification. uploadMediaJob runs in its own coroutine and is then registered
     * in uploadJobs under uploadJobsLock, with UploadJobCleanup attached for its completion.
     */
    override fun uploadMedia(
        vsid: String,
        items: List<StoryMedia>,
        isOnlyLibrary: Boolean?
    ) {
        AppLogger.d("CreateDraftService uploadMedia: vsid = [$vsid], items = [$items]")
        // A later call for the same vsid reuses the info, keeping its counts and flags.
        if (videoProcessingInfo[vsid] == null) {
            videoProcessingInfo[vsid] = VideoProcessingInfo()
        }
        this.updateUploadingState(vsid, ProcessingState.UPLOAD_IN_PROGRESS)

        val uploadJob = launch {
            uploadMediaJob(isOnlyLibrary, vsid, items)
        }
        // Registration happens in a separate coroutine because withLock suspends, so the job may
        // already be running, or done, when it is added; invokeOnCompletion still fires at once
        // for a job that has already completed.
        launch {
            // Run all asynchronous operations inside a critical section.
            uploadJobsLock.withLock {
                val jobs = uploadJobs[vsid]
                if (jobs.isNullOrEmpty()) {
                    uploadJobs[vsid] = mutableListOf()
                }
                uploadJobs[vsid]?.add(uploadJob)
                AppLogger.d("uploadMedia: add job vsid = [$vsid], uploadJob = [$uploadJob], jobs size = [${uploadJobs[vsid]?.size}]")
                uploadJob.invokeOnCompletion(UploadJobCleanup(this@CreateDraftService, vsid, uploadJob))
            }
        }
    }

    /**
     * Each call launches its own make request, so adding the same payload twice makes twice and
     * records two payloads.
     */
    override fun addDraftPayload(draftPayload: DraftPayload, force: Boolean) {
        AppLogger.d("addDraftPayload: draftPayload = [$draftPayload]")
        launch {
            makeVideo(draftPayload)
        }
    }

    /**
     * Lists only drafts whose session still has processing info, so drafts of canceled sessions
     * drop out; the info object is shared with the map, not copied.
     */
    override fun getCreatingDrafts(): List<CreatingDraft> {
        val result = mutableListOf<CreatingDraft>()
        draftPayloads.forEach { draft ->
            val videoProcess = videoProcessingInfo[draft.vsid] ?: return@forEach
            result.add(
                CreatingDraft(
                    draft.vsid,
                    draft.vimeoVideoId,
                    draft.draftTitle,
                    videoProcess,
                )
            )
        }
        return result
    }
}
