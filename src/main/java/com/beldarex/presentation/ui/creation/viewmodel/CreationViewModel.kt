/*
 * Holds the creation-wizard state for one video, keyed by vsid: chosen media, orientation,
 * duration, style colours and font, music track, branding and arrange order. Media selections
 * become upload and delete requests to a CreateDraftProcessManager. Until onServiceConnected
 * supplies a manager, those requests wait in mediaForUpload and uploadedMediaForDelete, and they
 * are replayed when it arrives. State is saved through CreationFlowRepository as a CreationModel
 * and a CreationIdentifierModel, with the repository calls that hold mutex running one at a time.
 * onVideoNamingFinished validates the metadata, hands a DraftPayload to the manager and emits
 * FinalizedData, while processing updates for the current vsid arrive through the listener and are
 * posted to processingResult.
 */
package com.beldarex.presentation.ui.creation.viewmodel

import com.beldarex.domain.model.StoryFilterArrangeType
import androidx.lifecycle.MutableLiveData
import com.beldarex.domain.creation.CreationNavigationFlow
import androidx.lifecycle.viewModelScope
import com.beldarex.analytics.EventSender
import com.beldarex.data.ab.CreationFlowFeatureManager
import com.beldarex.data.repository.NetworkConnectivityStatus
import com.beldarex.data.utils.isMoreThanOneDayAfter
import com.beldarex.domain.analytics.error.ErrorEventTracker
import com.beldarex.domain.interactions.DraftsCreationManager
import com.beldarex.domain.model.CreationIdentifierModel
import com.beldarex.domain.model.CreationModel
import com.beldarex.domain.model.PreviewDraft
import com.beldarex.domain.model.PreviewDraftStatus
import com.beldarex.domain.model.brand.BrandInfoModel
import com.beldarex.domain.model.processing.MediaItemProcessingResult
import com.beldarex.domain.model.processing.MediaProcessingResult
import com.beldarex.domain.model.processing.ProcessingState
import com.beldarex.domain.repository.CreationFlowRepository
import com.beldarex.domain.repository.PreviewDraftRepository
import com.beldarex.domain.repository.ProcessingStateRepository
import com.beldarex.domain.repository.UploadRepository
import com.beldarex.domain.repository.style.StylesRepository
import com.beldarex.presentation.R
import com.beldarex.presentation.service.draft.CreateDraftProcessManager
import com.beldarex.presentation.service.draft.CreateDraftProcessingStateListener
import com.beldarex.presentation.ui.base.hasEnoughStoryItemsForDraft
import com.beldarex.presentation.ui.base.view.ActionLiveData
import com.beldarex.presentation.ui.base.view.SingleLiveData
import com.beldarex.presentation.ui.base.viewmodel.BaseFragmentViewModel
import com.beldarex.presentation.ui.brand.colors.toUI
import com.beldarex.presentation.ui.creation.model.DraftPayload
import com.beldarex.presentation.ui.creation.model.DraftUIModel
import com.beldarex.presentation.ui.creation.model.LocalGallerySharedItem
import com.beldarex.presentation.ui.creation.model.StoryItem
import com.beldarex.presentation.ui.creation.model.StoryItem.MediaItem
import com.beldarex.presentation.ui.creation.model.toMediaItem
import com.beldarex.presentation.ui.creation.model.toStoryMedia
import com.beldarex.presentation.ui.creation.model.toStoryItem
import com.beldarex.presentation.ui.gallery.GalleryConfig
import com.beldarex.presentation.ui.gallery.GalleryScreen
import com.beldarex.presentation.ui.gallery.viewmodel.AssetUiModel
import com.beldarex.presentation.ui.music.MusicConfig
import com.beldarex.presentation.ui.style.viewmodel.StyleSelectResult
import com.beldarex.presentation.util.GalleryDataProvider
import com.beldarex.presentation.util.SendReportUtil
import com.beldarex.presentation.util.StoryboardOrigin
import com.beldarex.presentation.util.StoryboardOriginRepository
import com.beldarex.transcoding.FileManager
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logging.AppLogger

/**
 * Turns a stored arrange-type string back into one of three constants by comparing it with each
 * constant's value in turn; any other string gives null. AUTO_ORDER is not checked here, and a
 * null arrangeType later falls back to AUTO_ORDER in assembleDraftPayload.
 */
internal fun String.toType(): StoryFilterArrangeType? {
    return StoryFilterArrangeType.SELECTED_ORDER.takeIf { this == it.value }
        ?: StoryFilterArrangeType.MANUAL_ORDER.takeIf { this == it.value }
        ?: StoryFilterArrangeType.DATE_ORDER.takeIf { this == it.value }
}

open class CreationViewModel(
    private val processingStateRepo: ProcessingStateRepository,
    private val creationFlowFeatureManager: CreationFlowFeatureManager,
    private val creationFlowRepository: CreationFlowRepository,
    private val sendReportUtil: SendReportUtil,
    val uploadRepository: UploadRepository,
    private val galleryDataProvider: GalleryDataProvider,
    private val errorEventTracker: ErrorEventTracker,
    private val fileManager: FileManager,
    private val draftsCreationManager: DraftsCreationManager,
    private val network: NetworkConnectivityStatus,
    eventSender: EventSender,
    private val previewDraftRepository: PreviewDraftRepository,
    private val originRepository: StoryboardOriginRepository,
    private val stylesRepository: StylesRepository
) : BaseFragmentViewModel(), CreateDraftProcessingStateListener {

    /**
     * Passed unchanged to processingMediaManager.uploadMedia; it is null here and subclasses may
     * override it.
     */
    open val isOnlyMedia: Boolean? = null
    private val creationAnalytics: CreationAnalyticsImpl = CreationAnalyticsImpl(eventSender)
    val brand = MutableLiveData<BrandInfoModel>()
    val brandState = MutableLiveData<Boolean>()

    /**
     * True only when the brand's logo is marked useAsWatermark. It is sent as setLogo and saved in
     * the creation model.
     */
    private var brandLogoState: Boolean = false
    /**
     * Taken as given from callers, sent as a string in setBrandingActive and saved unchanged.
     */
    private var brandAvailability: Int = 0

    var orientation: String? = null
        private set
    var duration: Int? = null
        private set

    var trackId: String? = null
    /**
     * validateDraftMetaData needs either this or trackId to be non-null.
     */
    private var trackUploadedHash: String? = null

    /**
     * -1 means no style has been applied yet, and validateDraftMetaData fails while it stays -1.
     */
    var styleId: Int = -1
    var styleName: String = ""

    var primaryColor: String? = null
    var secondaryColor: String? = null
    var defaultColor: String? = null
    var fontName: String? = null

    var arrangeType: StoryFilterArrangeType? = null
        private set
    var selectedArrangeList: List<String> = emptyList()
        private set
    var manualArrangeList: List<String> = emptyList()
        private set

    val processingResult = MutableLiveData<MediaProcessingResult>()

    var draftTitle: String = ""
    var wasFilterExpanded: Boolean = false
        private set

    val showErrorDialog = SingleLiveData<Boolean>()
    /**
     * minDraftDuration and imageDuration keep these defaults until the init coroutine replaces
     * them with the feature manager's values, so a hasEnoughItems call made before then uses 15
     * and 3.
     */
    var minDraftDuration: Int = 15
        private set
    var imageDuration: Int = 3
        private set
    private var footageCount: Int = 0

    /**
     * Every assignment, including the ones in retrieveVsid, getCreationModel and
     * restoreViewModelData, also schedules saveCreationIdModel. That save only writes once both
     * vsid and creationId are non-empty.
     */
    var vsid: String = ""
        set(value) {
            field = value
            saveCreationIdModel()
        }

    val creationIdentifier = SingleLiveData<CreationIdentifierModel>()
    /**
     * Like vsid, each assignment schedules saveCreationIdModel.
     */
    var creationId: String = ""
        set(value) {
            field = value
            saveCreationIdModel()
        }

    val galleryConfig = SingleLiveData<GalleryConfig>()
    internal val navigationFlow = MutableLiveData(CreationNavigationFlow.DEFAULT)
    val startCreationFlow = ActionLiveData()
    val navigateToMusic = SingleLiveData<MusicConfig>()
    val finalizeCreationFlow = SingleLiveData<FinalizedData>()
    val startFirstScreen = ActionLiveData()
    var isAfterSignUp: Boolean = false
        private set

    var media: List<MediaItem> = emptyList()
        private set
    val selectedItemsInGallery = SingleLiveData<List<MediaItem>>()
    /**
     * Uploads requested while no process manager is attached; onServiceConnected replays and
     * clears them.
     */
    private val mediaForUpload: MutableList<MediaItem> = Collections.synchronizedList(mutableListOf())

    /**
     * Deletions requested while no process manager is attached; onServiceConnected replays and
     * clears them.
     */
    private val uploadedMediaForDelete = mutableListOf<MediaItem>()
    /**
     * The last selection sent for upload. onGalleryScreenFinish compares the new selection with it
     * by itemId to work out what to upload and what to delete.
     */
    private var uploadedMedia: List<MediaItem> = emptyList()

    private val mutex = Mutex()

    var processingMediaManager: CreateDraftProcessManager? = null
        private set

    init {
        launch {
            minDraftDuration = creationFlowFeatureManager.provideMinimumDraftDuration()
            imageDuration = creationFlowFeatureManager.provideImageDuration()
        }
    }

    fun provideGalleryConfig(sharedMediaIdList: List<LocalGallerySharedItem> = mutableListOf()) {
        withLoading {
            val galleryConfig = GalleryConfig(
                100,
                buttonTitle = R.string.core_next,
                sharedMediaIdList = sharedMediaIdList,
                vsid = vsid
            )
            // Without a media library the screens are limited to the local gallery, G_PHOTOS and
            // stock; otherwise the config keeps the screens it was built with.
            this.galleryConfig.value =
                if (galleryDataProvider.hasMediaLibrary()) {
                    galleryConfig
                } else {
                    galleryConfig.copy(
                        screens = listOf(
                            GalleryScreen.LOCAL_GALLERY,
                            GalleryScreen.G_PHOTOS,
                            GalleryScreen.STOCK
                        )
                    )
                }
        }
    }

    fun hasEnoughItems(items: List<StoryItem>): Boolean {
        // Records the count of MediaItem entries as a side effect, then checks the items against
        // the current minimum draft duration and image duration.
        footageCount = items.filterIsInstance<MediaItem>().size
        return items.hasEnoughStoryItemsForDraft(
            minDraftDuration = minDraftDuration,
            imageDuration = imageDuration
        )
    }

    fun updateIsAfterSignUp(afterSignUp: Boolean) {
        this.isAfterSignUp = afterSignUp
    }

    private fun assembleDraftPayload() = DraftPayload(
        vsid,
        null,
        draftTitle = draftTitle,
        media = media,
        orientation = orientation,
        duration = duration,
        styleId = styleId,
        primaryColor = primaryColor,
        secondaryColor = secondaryColor,
        defaultColor = defaultColor,
        fontName = fontName,
        trackId = trackId.orEmpty(),
        trackUploadedHash = trackUploadedHash,
        setLogo = brandLogoState.toString(),
        setBcard = (brandState.value ?: false).toString(),
        setBrandingActive = brandAvailability.toString(),
        arrangeType = arrangeType ?: StoryFilterArrangeType.AUTO_ORDER
    )

    private fun assembleDraftUiModel() = DraftUIModel(
        vsid,
        "",
        draftTitle,
        orientation = orientation
    )

    private fun assembleCreationModel() = CreationModel(
        vsid = vsid,
        draftTitle = draftTitle,
        orientation = orientation,
        duration = duration,
        styleId = styleId,
        styleName = styleName,
        primaryColor = primaryColor,
        secondaryColor = secondaryColor,
        defaultColor = defaultColor,
        fontName = fontName,
        trackId = trackId.orEmpty(),
        trackUploadedHash = trackUploadedHash,
        brandAvailability = brandAvailability,
        brandLogoState = brandLogoState,
        businessCardEnabled = brandState.value ?: false,
        media = media.map { it.toStoryMedia() },
        arrangeType = arrangeType?.value,
        selectedArrangeList = selectedArrangeList,
        manualArrangeList = manualArrangeList
    )

    fun wasManualChange(): Boolean {
        // True only when a manual order exists and none of its ids is blank. For example, ["a",
        // ""] gives false, and so does an empty list.
        return manualArrangeList.isNotEmpty() && manualArrangeList.none { it.isBlank() }
    }

    fun updateArrangeType(arrangeType: StoryFilterArrangeType?) {
        this.arrangeType = arrangeType
    }

    fun updateOrientation(ornt: String) {
        // An empty string is stored as null and is not logged to analytics, because
        // onVideoOrientationChanged skips empty ratios.
        this.orientation = ornt.ifEmpty { null }
        onVideoOrientationChanged(ornt)
    }

    fun updateDuration(duration: Int) {
        // -1 means no duration and is stored as null.
        this.duration = if (duration != -1) duration else null
    }

    fun updateSelectedArrangeList(items: List<String>) {
        selectedArrangeList = items
    }

    fun updateManualArrangeList(items: List<String>) {
        manualArrangeList = items
    }

    fun updateBrand(brandModel: BrandInfoModel, brandAvailability: Int) {
        setBrand(brandModel)
        setBrandState(brandModel.isEnabled)
        this.brandAvailability = brandAvailability
    }

    fun setBrand(brandModel: BrandInfoModel) {
        // brandLogoState is refreshed on every call, but the LiveData is set only when the model
        // differs, so observers are not notified again for an equal brand.
        brandLogoState = brandModel.logo?.useAsWatermark == true
        if (this.brand.value == brandModel)
            return
        this.brand.value = brandModel
    }

    fun setBrandState(isEnabled: Boolean) {
        brandState.value = isEnabled
    }

    fun setBrandAvailability(brandAvailability: Int) {
        this.brandAvailability = brandAvailability
    }

    fun setTrackUploadedHash(trackUploadedHash: String?) {
        this.trackUploadedHash = trackUploadedHash
    }

    fun deleteMedia(media: List<MediaItem>) {
        deleteUploadedMedia(media)
    }

    fun setCustomizedMedia(items: List<MediaItem>) {
        media = items
    }

    fun setSelectedAssetsFromGallery(assets: List<AssetUiModel>) {
        selectedItemsInGallery.value = assets.map { it.toStoryItem() }
    }

    fun onGalleryScreenFinish(selectedItems: List<AssetUiModel>) {
        // A selected asset that is already in media keeps its existing MediaItem; only new assets
        // are converted.
        val selectedMedia = selectedItems.map { asset ->
            media.find { it.itemId == asset.id } ?: asset.toStoryItem()
        }
        // Example: if the earlier upload had ids [a, b] and the new selection is [b, c], then c is
        // uploaded, a is deleted, and b is left alone.
        val wasMedia = uploadedMedia.map { it.itemId }
        val selectedMediaIds = selectedMedia.map { it.itemId }
        // Upload newly selected items and delete the ones that were deselected
        uploadMedia(selectedMedia.filter { it.itemId in (selectedMediaIds - wasMedia.toSet()) })
        deleteMedia(uploadedMedia.filter { it.itemId in (wasMedia - selectedMediaIds.toSet()) })
        media = selectedMedia
        uploadedMedia = selectedMedia
        viewModelScope.launch {
            try {
                isLoading.value = true
                // Styles are reloaded each time the gallery closes. The default style replaces any
                // earlier style choice and is saved through setSelectedStyle before the app moves
                // to music.
                val value = stylesRepository.loadStyles(vsid, false, false, false).getOrThrow()
                val allStyles = value.styleCategories.flatMap { it.styles }
                // first throws when no style has the default id; the catch below turns that, like
                // a failed load, into the error dialog.
                val defaultStyle = allStyles.first { it.id == value.defaultStyleId }

                val styleSelectResult = StyleSelectResult(
                    styleId = defaultStyle.id,
                    colors = defaultStyle.colors.toUI(),
                    fontId = defaultStyle.fontId,
                    styleName = defaultStyle.title,
                    styleIcon = defaultStyle.thumb,
                    slideThumb = defaultStyle.slideThumb
                )
                setSelectedStyle(styleSelectResult)
                navigateToMusic.value = MusicConfig(
                    styleId = styleId
                )
            } catch (e: Exception) {
                AppLogger.error(e, "Couldn't load the default style id")
                showErrorDialog.value = true
            } finally {
                isLoading.value = false
            }
        }
    }

    fun retrieveVsid() {
        withLoading {
            // On success the vsid assignment also schedules an identifier save before the first
            // screen is started.
            uploadRepository.getVsid().onSuccess {
                AppLogger.debug("retrieveVsid success vsid= $it")
                vsid = it
                startFirstScreen.sendAction()
            }.onError {
                AppLogger.debug("retrieve vsidData error")
                showErrorDialog.value = true
            }
        }
    }

    fun retrieveCreationIdentifier(uuid: String) {
        withLoading {
            mutex.withLock {
                // This assignment also schedules saveCreationIdModel. On success the loaded model
                // is emitted through creationIdentifier, and saveCreationIdModel prefers that
                // model over building a new one.
                this.creationId = uuid
                creationFlowRepository.getCreationIdentifierModel(uuid)
                    .onSuccess { identifierModel ->
                        AppLogger.debug("getVsidFromDatabase: \u0441reationIdentifierModel = $identifierModel")
                        creationIdentifier.value = identifierModel
                    }.onError { error ->
                        AppLogger.warning("getVsidFromDatabase: onError = $error")
                    }
            }
        }
    }

    private fun saveCreationIdModel() {
        withLoading {
            mutex.withLock {
                AppLogger.debug("saveCreationIdModel")

                // Writes only when both ids are set. An identifier model that was already loaded
                // is saved unchanged; otherwise a new one is built from creationId and vsid.
                if (creationId.isNotEmpty() && vsid.isNotEmpty()) {
                    creationFlowRepository.saveCreationIdentifierModel(
                        creationIdentifier.value ?: CreationIdentifierModel(creationId, vsid)
                    )
                } else {
                    AppLogger.warning(
                        "data can't be empty: creationId = [$creationId], " +
                                "vsid=[$vsid]"
                    )
                }
            }
        }
    }

    fun getCreationModel(vsid: String) {
        withLoading {
            mutex.withLock {
                AppLogger.debug("getCreationModel")
                // Setting vsid here also schedules saveCreationIdModel, whose lock waits until
                // this block releases the mutex.
                this.vsid = vsid
                creationFlowRepository.getCreationModel(vsid)
                    .onSuccess { creationModel ->
                        AppLogger.debug("getCreationModel: creationModel = $creationModel")
                        restoreViewModelData(creationModel)
                    }.onError { error ->
                        AppLogger.warning("getCreationModel: onError = $error")
                    }
            }
        }
    }

    fun saveCreationModel() {
        withLoading {
            mutex.withLock {
                AppLogger.debug("saveCreationModel")
                // The snapshot is taken inside the lock, so it reflects the fields at the moment
                // the coroutine runs, not at the moment of the call.
                val creationModel = assembleCreationModel()
                creationFlowRepository.saveCreationModel(creationModel)
            }
        }
    }

    fun onVideoTitleEntered(title: String, location: String) {
        draftTitle = title
        logUpdateVideoTitle(
            vsid = vsid,
            title = title,
            location = location
        )
    }

    fun onVideoTitleClosed(location: String) {
        logClickToCloseTitleDialog(vsid = vsid, location = location)
    }

    private fun onVideoOrientationChanged(ratio: String) {
        // An empty ratio means orientation was cleared, and no event is logged for it.
        if (ratio.isEmpty()) {
            return
        }
        logClickToSelectOrientation(vsid = vsid, ratio = ratio)
    }

    private fun restoreViewModelData(model: CreationModel) {
        AppLogger.debug("restoreViewModelData: model = [$model]")
        // Assigning vsid here schedules another identifier save. A null styleName becomes empty,
        // and the stored arrangeType string goes through toType, so an unknown value becomes null.
        vsid = model.vsid
        draftTitle = model.draftTitle
        orientation = model.orientation
        duration = model.duration
        styleId = model.styleId
        styleName = model.styleName.orEmpty()
        primaryColor = model.primaryColor
        secondaryColor = model.secondaryColor
        defaultColor = model.defaultColor
        fontName = model.fontName
        trackId = model.trackId
        trackUploadedHash = model.trackUploadedHash
        brandLogoState = model.brandLogoState
        brandAvailability = model.brandAvailability
        media = model.media.map { it.toMediaItem() }.toMutableList()
        arrangeType = model.arrangeType?.toType()
        selectedArrangeList = model.selectedArrangeList
        manualArrangeList = model.manualArrangeList
    }

    private fun removeHash(color: String?): String? {
        // Removes every '#', so "#FF0000" becomes "FF0000"; null stays null.
        return color?.replace("#", "")
    }

    private fun setSelectedStyle(result: StyleSelectResult) {
        val colors = result.colors
        styleId = result.styleId as Int
        styleName = result.styleName.orEmpty()
        primaryColor = removeHash(colors?.primary)
        secondaryColor = removeHash(colors?.secondary)
        defaultColor = removeHash(colors?.default)
        fontName = result.fontId
        // The new style is saved as soon as it is applied.
        saveCreationModel()
    }

    private fun makeVideoAndFinalize() {
        // When the network is reported unavailable, only the network error is shown: no video
        // request, preview, FinalizedData or origin is produced.
        if (!network.isNotAvailable()) {
            makeVideo()
            saveDraftPreview()
            val draftUiModel = assembleDraftUiModel()
            finalizeCreationFlow.value = FinalizedData(
                model = draftUiModel,
                openRenderingScreen = draftsCreationManager.shouldOpenRenderingScreen()
            )
            // Marks this draft as created through the wizard.
            originRepository.setStoryboardOriginOf(draftUiModel.vsid, StoryboardOrigin.WIZARD)
        } else {
            showNetworkError()
        }
    }

    private fun validateDraftMetaData(): Boolean {
        // Passes only with a chosen style, either a track id or an uploaded hash, and non-empty
        // colours and font. For example, styleId 5 with a hash, all colours set and fontName ""
        // fails because of the font. On failure the current values are reported as a
        // DraftMetaException.
        return (styleId != -1 && (trackId != null || trackUploadedHash != null) &&
                !primaryColor.isNullOrEmpty() && !secondaryColor.isNullOrEmpty() &&
                !defaultColor.isNullOrEmpty() && !fontName.isNullOrEmpty())
            .also {
                AppLogger.debug("validateDraftMetaData: result = [$it]")
                if (!it) {
                    errorEventTracker.sendEvent(
                        DraftMetaException(
                            "styleId = [$styleId, trackId = [$trackId], primaryColor = [$primaryColor], " +
                                    "secondaryColor = [$secondaryColor] defaultColor = [$defaultColor], " +
                                    "fontName = [$fontName]"
                        )
                    )
                }
            }
    }

    private fun makeVideo() {
        AppLogger.debug("makeVideo")
        withLoading {
            if (validateDraftMetaData()) {
                // The payload is built only after validation, from the fields current when the
                // coroutine runs.
                processingMediaManager?.addDraftPayload(assembleDraftPayload())
            } else {
                // A validation failure reaches observers as MAKE_FAILED for this vsid rather than
                // as an exception.
                processingResult.value = MediaProcessingResult(
                    vsid = vsid,
                    state = ProcessingState.MAKE_FAILED
                )
            }
        }
    }

    fun onVideoNamingFinished() {
        // Steps run in this order: the analytics event, then telling the manager that the flow for
        // this vsid has ended, then building and finalizing the video.
        logUserFinishedCreation(vsid = vsid)
        processingMediaManager?.onCreationFlowFinished(vsid)
        makeVideoAndFinalize()
    }

    private fun saveDraftPreview() {
        // Saves a placeholder preview on the IO dispatcher so the draft can appear at once with
        // its title, its first media path (or empty), and an Uploading(0) status.
        viewModelScope.launch(Dispatchers.IO) {
            previewDraftRepository.save(
                PreviewDraft(
                    vsid,
                    draftTitle,
                    "",
                    media.firstOrNull()?.path.orEmpty(),
                    "",
                    PreviewDraftStatus.Uploading(0),
                    false,
                    null,
                    null
                )
            )
        }
    }

    /**
     * Attaches the manager and registers this as its listener. It then replays any queued uploads
     * and deletions, restores the last processing state for vsid, and may clear the transcoding
     * cache.
     */
    open fun onServiceConnected(processingMediaManager: CreateDraftProcessManager) {
        AppLogger.debug("onServiceConnected")
        this.processingMediaManager = processingMediaManager
        this.processingMediaManager?.addListener(this)

        // uploadMedia now finds a manager, so the queued items go straight to it.
        if (mediaForUpload.isNotEmpty()) {
            uploadMedia(mediaForUpload)
            mediaForUpload.clear()
        }

        if (uploadedMediaForDelete.isNotEmpty()) {
            deleteUploadedMedia(uploadedMediaForDelete)
            uploadedMediaForDelete.clear()
        }

        withLoading {
            // Lets a screen that reconnects see the processing state already stored for this vsid.
            val processingVideoState = processingStateRepo.getState(vsid)
            AppLogger.debug("processingVideoState = [$processingVideoState]")
            if (processingVideoState != null) {
                processingResult.postValue(
                    MediaProcessingResult(
                        vsid = vsid, state = processingVideoState
                    )
                )
            }
        }

        launch(Dispatchers.IO) {
            val currentTime = System.currentTimeMillis()
            val lastCacheCleaningTime = creationFlowRepository.getLastCacheCleanTimestamp()
            val oneDayHasPassed = currentTime.isMoreThanOneDayAfter(lastCacheCleaningTime)
            // The cache is cleared at most about once a day, and never while an upload is in
            // progress. The timestamp is saved before clearing.
            if (oneDayHasPassed && !processingMediaManager.hasUploadInProgress()) {
                creationFlowRepository.saveLastCacheCleanTimestamp(currentTime)
                fileManager.clearTranscodingCache()
            }
        }
    }

    fun onServiceDisconnected() {
        AppLogger.debug("onServiceDisconnected")
        onStop()
    }

    /**
     * Saves both models, then detaches. With the manager set to null, later uploads and deletions
     * are queued again until the next onServiceConnected.
     */
    fun onStop() {
        AppLogger.debug("onStop")
        saveCreationIdModel()
        saveCreationModel()
        processingMediaManager?.removeListener(this)
        processingMediaManager = null
    }

    /**
     * Runs the same save-and-detach path as a service disconnect.
     */
    override fun onCleared() {
        onServiceDisconnected()
        super.onCleared()
    }

    fun uploadMedia(media: List<MediaItem>) {
        // A local copy lets the null check smart-cast, since the property can change between
        // reads.
        val processingMediaManager = processingMediaManager
        AppLogger.debug("uploadMedia: processingVideoService = [$processingMediaManager] media size = [${media.size}]")
        if (processingMediaManager == null) {
            AppLogger.debug("uploadMedia<RETURNED>: service is not ready")
            mediaForUpload.addAll(media)
            return
        }
        // With a manager attached, an empty list is a no-op; sent items are also removed from the
        // pending queue.
        if (media.isNotEmpty()) {
            processingMediaManager.uploadMedia(vsid, media.map { it.toStoryMedia() }, isOnlyMedia)
            mediaForUpload.removeAll(media)
        }
    }

    private fun deleteUploadedMedia(medias: List<MediaItem>) {
        AppLogger.debug("deleteUploadedMedia: processingVideoService = [${processingMediaManager}] media size = [${medias.size}]")
        // Without a manager, deletions are queued and replayed in onServiceConnected.
        if (processingMediaManager == null) {
            AppLogger.debug("deleteUploadedMedia<RETURNED>: service is not ready")
            uploadedMediaForDelete.addAll(medias)
            return
        }
        processingMediaManager?.deleteUploadedMedia(vsid, medias.map { it.toStoryMedia() })
    }

    fun cancelUploadMedia() {
        processingMediaManager?.cancelUpload(vsid)
    }

    /**
     * The log methods are open so subclasses can replace the analytics calls.
     */
    open fun logClickToCloseTitleDialog(vsid: String, location: String) {
        creationAnalytics.logClickToCloseTitleDialog(vsid, location)
    }

    open fun logClickToSelectOrientation(vsid: String, ratio: String) {
        creationAnalytics.logClickToSelectOrientation(vsid, ratio)
    }

    open fun logUpdateVideoTitle(vsid: String, title: String, location: String) {
        creationAnalytics.logUpdateVideoTitle(vsid, title, location)
    }

    open fun logUserFinishedCreation(vsid: String) {
        creationAnalytics.logUserFinishedCreation(vsid)
    }

    override fun onCreateDraftStateChanged(processingResult: MediaProcessingResult) {
        AppLogger.debug("onStateChanged: vsid = [${processingResult.vsid}], state = [${processingResult.state}]")
        // Updates for other vsids are ignored. postValue delivers the update on the main thread
        // whichever thread calls back.
        if (vsid == processingResult.vsid) {
            this.processingResult.postValue(processingResult)
        }
    }

    override fun onCreateDraftItemStateChanged(result: MediaItemProcessingResult) {
        super.onCreateDraftItemStateChanged(result)
    }
}
