/*
 * Drives an upload-media screen. It keeps an insertion-ordered map from media uuid to a progress
 * row and publishes a copied list of rows through uploadItems after every change. Picked items
 * wait in pendingMedia until the draft service binds. onServiceConnected then gets a session id
 * (vsid) if none is known, uploads the queue and clears it. Processing results delivered through
 * the base class update the matching row's progress and state. connect must be called for the
 * queue to be sent, and onCleared unbinds the service.
 */
package app.state

import android.annotation.SuppressLint
import android.content.Context
import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import origin.LaunchOriginProvider
import analytics4.AnalyticsNotification
import com.beldarex.analytics.EventSender
import com.beldarex.analytics.event.notification.CoreViewNotificationTrigger
import com.beldarex.analytics.event.notification.ViewNotificationEvent
import com.beldarex.data.ab.CreationFlowFeatureManager
import com.beldarex.data.repository.NetworkConnectivityStatus
import com.beldarex.domain.analytics.error.ErrorEventTracker
import com.beldarex.domain.interactions.DraftsCreationManager
import com.beldarex.domain.model.StoryMedia
import com.beldarex.domain.model.processing.MediaItemProcessingResult
import com.beldarex.domain.model.processing.ProcessingState
import com.beldarex.domain.repository.CreationFlowRepository
import com.beldarex.domain.repository.PreviewDraftRepository
import com.beldarex.domain.repository.ProcessingStateRepository
import com.beldarex.domain.repository.UploadRepository
import com.beldarex.domain.repository.style.StylesRepository
import com.beldarex.presentation.service.draft.CreateDraftProcessManager
import com.beldarex.presentation.service.draft.CreationDraftServiceManager
import com.beldarex.presentation.service.draft.UploadMediaItemManager
import com.beldarex.presentation.ui.creation.viewmodel.CreationViewModel
import com.beldarex.presentation.util.GalleryDataProvider
import com.beldarex.presentation.util.SendReportUtil
import com.beldarex.presentation.util.StoryboardOriginRepository
import com.beldarex.transcoding.FileManager
import logging.AppLogger
import kotlinx.coroutines.launch
import analytics4.ClickUploadMediaEvent
import analytics4.ScreenAppearEvent
import analytics4.ScreenDisappearEvent
import androidx.lifecycle.LiveData
import com.beldarex.presentation.service.draft.CreateDraftService
import com.beldarex.presentation.ui.creation.model.StoryItem.MediaItem
import com.beldarex.presentation.ui.creation.model.toStoryItem
import com.beldarex.presentation.ui.creation.model.toStoryMedia
import com.beldarex.presentation.ui.gallery.viewmodel.AssetUiModel
import uploadscreen.ScreenSection

/**
 * Suppresses the lint warning raised because the view model holds a Context, which connect and
 * onCleared need to bind and unbind the service.
 */
@SuppressLint("StaticFieldLeak")
class UploadMediaViewModel(
    private val context: Context,
    private val serviceManager: CreationDraftServiceManager,
    processingStateRepo: ProcessingStateRepository,
    creationFlowDataProvider: CreationFlowFeatureManager,
    creationFlowRepository: CreationFlowRepository,
    sendReportUtil: SendReportUtil,
    uploadRepository: UploadRepository,
    galleryDataProvider: GalleryDataProvider,
    errorEventTracker: ErrorEventTracker,
    fileManager: FileManager,
    draftsCreationManager: DraftsCreationManager,
    network: NetworkConnectivityStatus,
    private val eventSender: EventSender,
    private val uploadMediaItemManager: UploadMediaItemManager,
    private val launchOriginProvider: LaunchOriginProvider,
    previewDraftRepository: PreviewDraftRepository,
    originRepository: StoryboardOriginRepository,
    stylesRepository: StylesRepository
) : CreationViewModel(
    processingStateRepo = processingStateRepo,
    creationFlowFeatureManager = creationFlowDataProvider,
    creationFlowRepository = creationFlowRepository,
    sendReportUtil = sendReportUtil,
    uploadRepository = uploadRepository,
    galleryDataProvider = galleryDataProvider,
    errorEventTracker = errorEventTracker,
    fileManager = fileManager,
    draftsCreationManager = draftsCreationManager,
    network = network,
    eventSender = eventSender,
    previewDraftRepository = previewDraftRepository,
    originRepository = originRepository,
    stylesRepository = stylesRepository
) {

    companion object {
        /**
         * Used as the starting progress of new rows and as the progress when a result carries
         * none.
         */
        private val DEFAULT_INDEX = 0
    }

    override val isOnlyMedia: Boolean = true
    // Keyed by uuid, so each item has at most one row. The linked map keeps rows in the order they
    // were first added, even when a row is replaced.
    private val uploadingItems = linkedMapOf<String, UploadMediaProgressUiModel>()
    // Items shown as uploading but not yet handed to uploadMedia. Only onServiceConnected drains
    // this list.
    private val pendingMedia = arrayListOf<MediaItem>()

    // Moves to REQUESTED while a session id is being fetched, back to IDLE on success and to ERROR
    // on failure.
    private val sessionState = MutableLiveData(VsidStatus.IDLE)
    // Starts as an empty list, because the map is still empty when this initializer runs.
    val uploadItems = MutableLiveData(uploadingItems.values.toList())
    // Taken at construction, so the disappear event measures time since the view model was
    // created. uptimeMillis does not count deep sleep.
    private val startTimeMillis: Long = SystemClock.uptimeMillis()
    val vsidUploadStatus: LiveData<VsidStatus> get() = sessionState

    init {
        // Rows for items the manager already reports as uploading start at progress 0. They are
        // not queued, so they are not uploaded again from here.
        viewModelScope.launch {
            uploadMediaItemManager.getLibraryUploadingStoryItems().forEach {
                uploadingItems[it.uuid] = UploadMediaProgressUiModel(it.uuid, it.path, DEFAULT_INDEX, UploadState.UPLOADING)
            }
            uploadItems.postValue(uploadingItems.values.toList())
        }
    }

    // Maps a processing result onto the row with the same uuid.
    override fun onCreateDraftItemStateChanged(itemProcessingResult: MediaItemProcessingResult) {
        // The base class handles the result first, whether or not this screen tracks the item.
        super.onCreateDraftItemStateChanged(itemProcessingResult)

        val uuid = itemProcessingResult.mediaUuid
        val currentItem = uuid?.let { uploadingItems[uuid] }

        // Results with no uuid, or for items not shown here, are dropped. This includes items
        // already removed by deleteItems.
        if (uuid == null || currentItem == null) return

        val progress = itemProcessingResult.mediaProgress ?: DEFAULT_INDEX
        val state = itemProcessingResult.state
        // Because this when is an expression, adding a ProcessingState value will not compile
        // until it is mapped here. For example, UPLOAD_SUCCEEDED gives COMPLETED and WAIT gives
        // UPLOADING.
        val newState = when (state) {
            ProcessingState.PREPARING,
            ProcessingState.UPLOAD_IN_PROGRESS,
            ProcessingState.WAIT -> UploadState.UPLOADING

            ProcessingState.MAKE_SUCCEEDED,
            ProcessingState.UPLOAD_SUCCEEDED -> UploadState.COMPLETED

            ProcessingState.UPLOAD_CANCELED -> UploadState.CANCELED

            ProcessingState.UPLOAD_FAILED,
            ProcessingState.UPLOAD_FATAL_ERROR,
            ProcessingState.SHORT_MEDIA_DURATION_ERROR,
            ProcessingState.FILE_NOT_EXIST_EXCEPTION,
            ProcessingState.MAKE_FAILED,
            ProcessingState.UPLOAD_FAILED_REACHED_QUOTA,
            ProcessingState.INSTANT_PLAYBACK_STARTED,
            ProcessingState.INSTANT_PLAYBACK_FINISHING -> UploadState.FAILED
        }
        // Writing to an existing key keeps the row's position in the list.
        uploadingItems[uuid] = UploadMediaProgressUiModel(
            id = currentItem.id,
            imagePath = currentItem.imagePath,
            progress = progress,
            state = newState)

        // postValue can be called from any thread. If several posts arrive before the main thread
        // runs, observers get only the last list.
        uploadItems.postValue(uploadingItems.values.toList())
    }

    override fun onServiceConnected(processingMediaManager: CreateDraftProcessManager) {
        // The queue is sent only if items were added before this connect event.
        super.onServiceConnected(processingMediaManager)
        if (pendingMedia.isNotEmpty()) {
            // Uploads pending media, requesting a session id first when none is known yet.
            launch {
                // A session request is already running, so this launch leaves the queue alone.
                if (sessionState.value == VsidStatus.REQUESTED) return@launch

                // With a known session id the queue is uploaded at once and no new id is
                // requested.
                if (vsid.isNotBlank()) {
                    if (pendingMedia.isNotEmpty()) {
                        uploadMedia(pendingMedia)
                        pendingMedia.clear()
                    }
                    return@launch
                }

                // Marks the request as running before the suspend call, so other checks of
                // sessionState can see it.
                sessionState.postValue(VsidStatus.REQUESTED)
                val vsidData = uploadMediaItemManager.getVsidSession()
                // On success the id is stored in the shared vsid before the queue is uploaded with
                // it.
                if (vsidData.isSuccess()){
                    val vsid = vsidData.getOrThrow()
                    AppLogger.log("retrieveVsid success vsid= $vsid")
                    sessionState.postValue(VsidStatus.IDLE)
                    this@UploadMediaViewModel.vsid = vsid

                    uploadMedia(pendingMedia)
                    pendingMedia.clear()
                }
                // On failure the queue stays pending and the state becomes ERROR. Note that vsid
                // is still blank in the events sent here.
                if (vsidData.isFailure()) {
                    val errors = vsidData.errorOrThrow()
                    reportSessionError()
                    AppLogger.log("retrieve vsidData error $errors")
                    sessionState.postValue(VsidStatus.ERROR)

                    reportSessionError()
                }
            }
        }
    }

    /**
     * Shows the picked items as uploading and queues them for the upload that starts once the
     * service is connected; items already shown (same uuid) are not queued twice.
     */
    fun addMediaItemsToUpload(items: List<AssetUiModel>) {
        // Each asset is converted to a story item, and its story-media form supplies the uuid and
        // path.
        items.map { it.toStoryItem() }.forEach { media ->
            val storyMedia = media.toStoryMedia()
            // Skips only this asset. An asset already in the map is neither shown twice nor queued
            // again.
            if (uploadingItems.containsKey(storyMedia.uuid)) return@forEach
            uploadingItems[storyMedia.uuid] = UploadMediaProgressUiModel(storyMedia.uuid, storyMedia.path, DEFAULT_INDEX, UploadState.UPLOADING)
            pendingMedia.add(media)
        }
        uploadItems.postValue(uploadingItems.values.toList())
    }

    /** Binds the draft service; its process manager is handed to onServiceConnected. */
    fun connect() {
        // The lambdas cast the binder to the draft service's binder type, so a null or different
        // binder throws.
        serviceManager.bind(context, { _, binder ->
            onServiceConnected((binder as CreateDraftService.ProcessingVideoBinder).getCreateDraftProcessManager())
        }, { onServiceDisconnected() })
    }

    override fun onCleared() {
        // Unbinds before the base class clears its own state.
        serviceManager.unbind(context)
        super.onCleared()
    }

    /** Drops the item from the screen and the pending queue and cancels its upload job. */
    fun deleteItems(item: UploadMediaProgressUiModel, location: String?) {
        uploadingItems.remove(item.id)
        // Pending items have no stored uuid, so each one is converted to compare its uuid with the
        // row id.
        pendingMedia.removeAll { it.toStoryMedia().uuid == item.id }
        uploadItems.postValue(uploadingItems.values.toList())
        // Uses the current vsid, which is blank if no session has been obtained yet.
        launch { uploadMediaItemManager.cancelJob(vsid, item.id) }
    }

    /** Marks every item still uploading as canceled and cancels the session's upload. */
    fun onMarkCurrentsAsCanceled() {
        // filter returns the map's own entries, so setValue writes straight into the map and the
        // row order is kept. Completed, failed and canceled rows are not changed.
        uploadingItems.entries.filter { it.value.state == UploadState.UPLOADING }.forEach {
            it.setValue(it.value.copy(state = UploadState.CANCELED))
        }
        uploadItems.postValue(uploadingItems.values.toList())
        cancelUploadMedia()
    }

    fun trackClickAddMedia(section: ScreenSection, location: String?) {
        eventSender.send(ClickUploadMediaEvent("upload_media", location))
    }

    fun trackNavigationToScreen(location: String?) {
        // The screen-appear event carries the location and the launch origin's analytics name.
        eventSender.send(ScreenAppearEvent("upload_media_screen", location, launchOriginProvider.getLaunchOrigin().analyticsName))
    }

    fun trackNavigationFromScreen(location: String?) {
        // For example, a view model created at uptime 10000 ms and leaving at 25000 ms reports
        // 15000.
        eventSender.send(ScreenDisappearEvent(SystemClock.uptimeMillis() - startTimeMillis, location, launchOriginProvider.getLaunchOrigin().analyticsName))
    }

    // Sends two notification events for the same failure: a session error, then a session failure
    // tagged with the create-session trigger.
    private fun reportSessionError() {
        eventSender.send(
            ViewNotificationEvent(
                AnalyticsNotification.UPLOAD_MEDIA_VIDEO_SESSION_ERROR,
                "editor",
                vsid,
                "upload_media"
            )
        )
        eventSender.send(
            ViewNotificationEvent(
                AnalyticsNotification.UPLOAD_MEDIA_VIDEO_SESSION_FAILED,
                "editor",
                vsid,
                "upload_media",
                CoreViewNotificationTrigger.CREATE_SESSION.analyticName
            )
        )
    }
}
