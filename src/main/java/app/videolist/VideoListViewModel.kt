/*
 * Backs a paged video list screen. A paginator delegate holds the list, and this class forwards
 * the paging contract to it. At construction it reads the current user synchronously, then
 * subscribes to created videos, preview drafts, user changes, deletions, finished jobs and upsell
 * results. Each of these either edits the loaded list through updateVideos or restarts or
 * refreshes the paginator. The UI observes combinedState and the one-shot LiveData events, and
 * maps each video through toVideoState.
 */
package app.videolist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import navigation.AuthDelegate
import navigation.NavigationTarget
import com.beldarex.engagement.presentation.viewmodel.BaseViewModel
import com.beldarex.analytics.EventSender
import com.beldarex.domain.model.processing.MediaProcessingResult
import com.beldarex.domain.model.processing.ProcessingState
import com.beldarex.domain.repository.PreviewDraftRepository
import com.beldarex.domain.util.get
import com.beldarex.engagement.data.paging.Paginator
import com.beldarex.engagement.data.paging.data
import com.beldarex.engagement.data.paging.isContentAbsent
import com.beldarex.engagement.data.paging.page
import com.beldarex.presentation.creation.badfootage.model.BadFootageData
import com.beldarex.presentation.service.draft.CreateDraftProcessManager
import com.beldarex.presentation.service.draft.CreateDraftProcessingStateListener
import com.beldarex.presentation.ui.base.view.SingleLiveData
import com.beldarex.presentation.ui.watermark.WatermarkDelegate
import com.beldarex.presentation.util.DraftMediaErrorManager
import com.valrebex.create.event.AnalyticsUpsellOrigin
import com.valrebex.create.framework.domain.model.ActivePackage
import com.valrebex.create.framework.domain.model.RefreshPolicy
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.framework.domain.model.VideoStatusType
import com.valrebex.create.framework.domain.model.VideoType
import com.valrebex.create.framework.domain.model.VimeoAccountType
import com.valrebex.create.framework.domain.model.user.Capabilities
import com.valrebex.create.framework.domain.model.user.MagistoUser
import com.valrebex.create.framework.domain.model.user.MigrationStatus
import com.valrebex.create.presentation.dialog.JoinVimeoDialog
import app.workers.WorkerManager
import app.download.DraftDownloads
import events.DeleteVideoEventDelegate
import events.VideoEventDelegate
import extensions.combineWith
import extensions.toDraftVideo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.map as flowMap
import kotlinx.coroutines.runBlocking
import livedata.toNonNullLiveData
import logging.AppLogger
import mapper.UiVideoMapper
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import app.videolist3.DraftProcessManagerAware
import com.beldarex.engagement.data.paging.PagingController
import mapper.toVideo
import app.data.LicenseRepository
import app.team.TeamPaginationManager
import app.video.ui.VideoUiState
import app.upsell4.UpsellManager
import app.upsell4.UpsellOwner
import app.upsell4.UpsellResult
import app.upsell4.filterForOwner
import app.user.remote.UserRepository
import app.data.team.VideoRepository

/**
 * Properties passed as plain constructor parameters are used only while the fields and init block
 * are set up; the internal and private ones stay available to the methods below.
 */
class VideoListViewModel(
    downloadManager: DraftDownloads,
    internal val videoStoreDelegate: TeamPaginationManager,
    watermarkDelegate: WatermarkDelegate,
    internal val deleteVideoEventDelegate: DeleteVideoEventDelegate,
    internal val videoInteractor: VideoRepository,
    internal val userInteractor: UserRepository,
    internal val videoToOpenStorage: LicenseRepository,
    internal val analyticEventSender: EventSender,
    internal val draftMediaErrorManager: DraftMediaErrorManager,
    private val videoJobManager: DraftMediaErrorHandler,
    private val uiVideoMapper: UiVideoMapper,
    internal val upsellManager: UpsellManager,
    private val authDelegate: AuthDelegate,
    private val previewDraftRepository: PreviewDraftRepository,
    internal val videoCreationManager: WorkerManager,
) : BaseViewModel(), DraftProcessManagerAware, PagingController, Paginator.Store<Video>, KoinComponent, UpsellOwner {

    val upsellOrigin = AnalyticsUpsellOrigin.VideoItem.upsellOrigin

    /**
     * Resolved lazily through Koin with this view model's scope as its parameter, so it is first
     * created when onMigrationStatus reports a non-null status.
     */
    private val migrationStatusTracker: ScopedViewModel by inject { parametersOf(viewModelScope) }

    /**
     * runBlocking suspends the constructing thread until the stored user is read; if none is
     * returned, the placeholder from createDefaultUser is used until the user flow emits.
     */
    internal var currentUser: MagistoUser = runBlocking { userInteractor.getMagistoUser().get() ?: createDefaultUser() }

    // sources
    val downloads = downloadManager.downloadStatuses()
        .map { it.values.toList() }
        .toNonNullLiveData()

    // ui event
    val openedVideo = SingleLiveData<Video>()
    val selectedVideo = SingleLiveData<Video>()
    val downloadingFlag = SingleLiveData<Boolean>()
    val watermarkVisible = SingleLiveData<Boolean>()
    val activeVideo = SingleLiveData<Video>()
    val badFootageData = SingleLiveData<BadFootageData>()
    val upsellInProgress = SingleLiveData<Boolean>()
    val creatingVideo = SingleLiveData<Boolean>()
    val migrationStatusLiveData = MutableLiveData<MigrationStatus>()

    /**
     * Only the value is read by toVideoState; emissions of this LiveData matter because
     * combinedState re-emits on them, so rows are rebuilt with the new watermark.
     */
    val watermarkLiveData = watermarkDelegate.fetchWatermark().asLiveData()

    // Re-emits the paginator state whenever the watermark changes as well
    val combinedState = videoStoreDelegate.currentState.combineWith(watermarkLiveData) { state, _ -> state!! }

    var searchQuery: String? = null

    init {
        // Video changes reported by the worker manager are forwarded to the VideoEventDelegate
        // resolved from Koin.
        videoCreationManager.onVideoChanged = get<VideoEventDelegate>()::offer

        // Swaps in updated copies matched by vsid and keeps the list order; a created video whose
        // vsid is not already loaded is not added here.
        videoCreationManager.createdVideos
            .onEach { videos ->
                updateVideos { currentList ->
                    currentList.map { video -> videos.firstOrNull { it.vsid == video.vsid } ?: video }
                }
            }
            .launchIn(viewModelScope)

        // Each preview draft is turned into a Video and either inserted at the top or written over
        // the entry with the same vsid.
        previewDraftRepository.observe()
            .flowMap { it.toVideo() }
            .onEach { video ->
                val index = getVideos().indexOfFirst { video.vsid == it.vsid }
                // A loaded VIMEO entry is never overwritten. For example, with list [A (VIMEO),
                // B], a preview of B replaces index 1, a preview of A is ignored, and a preview of
                // C gives [C, A, B].
                if (index < 0 || getVideos()[index].type != VideoType.VIMEO) {
                    updateVideos { videos ->
                        if (index < 0) listOf(video) + videos
                        else videos.toMutableList().apply { set(index, video) }
                    }
                }
            }
            .launchIn(viewModelScope)

        userInteractor.observe().filterNotNull()
            .onEach { holder ->
                val magistoUser = holder.magistoUser
                val previousUser = currentUser
                // The list is reloaded from scratch only when the package type changes and the
                // previous user is not a guest; currentUser is replaced on every emission in
                // either case.
                if (previousUser.activePackage.type != magistoUser.activePackage.type && !previousUser.isGuest) {
                    restartPaginator()
                }
                currentUser = magistoUser
            }
            .launchIn(viewModelScope)

        deleteVideoEventDelegate.observe()
            .onEach { vsid ->
                if (activeVideo.value?.vsid == vsid) {
                    // An upload is cancelled only when the deleted vsid is the one currently held
                    // in activeVideo; the entry is removed from the list either way.
                    videoStoreDelegate.draftProcessManager?.cancelUpload(vsid)
                }
                updateVideos { data -> data.filter { it.vsid != vsid } }
            }
            .launchIn(viewModelScope)

        // Every emission restarts the paginator, including a null job; only a DONE job also opens
        // its video, if it is in the list as read at that moment.
        videoJobManager.observe()
            .onEach { job ->
                restartPaginator()
                if (job != null && job.status == JobStatus.DONE) {
                    getVideos().firstOrNull { it.vsid == job.video.vsid }?.let { openedVideo.value = it }
                }
            }
            .launchIn(viewModelScope)

        upsellManager.getEvents().filterForOwner(this)
            .onEach { result ->
                val isInProgress = result is UpsellResult.InProgress
                // InProgress sets the flag to true, Success and Failure set it to false, and any
                // other result leaves it unchanged.
                if (isInProgress || result is UpsellResult.Success || result is UpsellResult.Failure) {
                    upsellInProgress.value = isInProgress
                }
                // When purchase needs sign-in, the join dialog is opened with the origin carried
                // by the result.
                if (result is UpsellResult.AuthRequired) {
                    authDelegate.navigate(NavigationTarget.DialogTarget(JoinVimeoDialog.newPurchaseInstance(result.upsellOrigin)))
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Upload failures look up the affected video, publish it as activeVideo, and then fetch and
     * report the remote migration status. Make success, make failure and upload success each
     * trigger a Refresh. All other states are ignored.
     */
    val processingListener: CreateDraftProcessingStateListener =
        object : CreateDraftProcessingStateListener {
            override fun onCreateDraftStateChanged(processingResult: MediaProcessingResult) {
                when (processingResult.state) {
                    ProcessingState.UPLOAD_FAILED, ProcessingState.UPLOAD_FATAL_ERROR -> {
                        val vsid = processingResult.vsid
                        launchInViewModelScope {
                            findVideo(videoStoreDelegate.draftProcessManager, vsid)?.let { activeVideo.value = it }
                            onMigrationStatus(fetchMigrationStatus())
                        }
                    }
                    ProcessingState.MAKE_SUCCEEDED,
                    ProcessingState.MAKE_FAILED,
                    ProcessingState.UPLOAD_SUCCEEDED -> dispatch(Paginator.Action.Refresh)
                    else -> Unit
                }
            }
        }

    /**
     * This and the members below forward the paging contract to videoStoreDelegate, which owns the
     * state and the draft process manager.
     */
    override fun setCreateDraftProcessManager(createDraftProcessManager: CreateDraftProcessManager?) =
        videoStoreDelegate.setCreateDraftProcessManager(createDraftProcessManager)

    override fun cancel() = videoStoreDelegate.cancel()

    override fun dispatch(action: Paginator.Action) = videoStoreDelegate.dispatch(action)

    override val currentState: LiveData<Paginator.State>
        get() = videoStoreDelegate.currentState

    override val effects: Flow<Paginator.Effect>
        get() = videoStoreDelegate.effects

    override fun launchOn(scope: CoroutineScope) = videoStoreDelegate.launchOn(scope)

    /**
     * Returns the first video with this vsid that can be played, or that is still creating, draft
     * creating or ready for preview; otherwise null.
     */
    fun getPlayableVideo(vsid: String): Video? = getVideos().firstOrNull {
        it.vsid == vsid && (it.isPlayable() || it.isCreating() || it.isReadyForPreview() || it.isDraftCreating())
    }

    /**
     * Empty when the paginator has no state yet or the state carries no data.
     */
    fun getVideos(): List<Video> = videoStoreDelegate.currentState.value?.data<Video>().orEmpty()

    /**
     * Starts the delegate on viewModelScope. It restarts only when the state has no content, so an
     * already loaded list is kept.
     */
    fun refresh() {
        launchOn(viewModelScope)
        if (videoStoreDelegate.currentState.value.isContentAbsent()) {
            restartPaginator()
        }
    }

    fun restartPaginator() = dispatch(Paginator.Action.Restart)

    /** Loads the list again from its first page (pull to refresh, retry after an error). */
    fun reload() = dispatch(Paginator.Action.Refresh)

    /**
     * Does nothing while the state has no page metadata. Otherwise the transform receives the
     * current list, and the result is dispatched as new data with the unchanged page metadata. For
     * example, the deletion handler passes a filter that drops one vsid.
     */
    fun updateVideos(changes: (List<Video>) -> List<Video>) {
        videoStoreDelegate.currentState.value?.page()?.let { meta ->
            dispatch(Paginator.Action.NewData(meta, changes(getVideos())))
        }
    }

    /**
     * Builds the row model from the current user and the latest watermark. The when is an
     * expression, so it must cover every status type and each new status needs a branch here.
     */
    fun toVideoState(video: Video): VideoUiState {
        val magistoUser = currentUser
        val watermark = watermarkLiveData.value
        val uiVideo = uiVideoMapper.buildInfo(video, magistoUser, watermark)
        return when (uiVideo.status) {
            VideoStatusType.ERROR -> VideoUiState.Shown(uiVideo)
            VideoStatusType.DOWNLOADING_FAILED -> VideoUiState.Shown(uiVideo)
            VideoStatusType.RENDERING_WATERMARK -> VideoUiState.Ended(uiVideo)
            VideoStatusType.CREATING -> VideoUiState.Ended(uiVideo)
            VideoStatusType.DOWNLOADING -> VideoUiState.Ended(uiVideo)
            VideoStatusType.DONE -> VideoUiState.Hidden(uiVideo)
            VideoStatusType.DRAFT_SAVING -> VideoUiState.Ended(uiVideo)
            VideoStatusType.READY_TO_PREVIEW -> VideoUiState.Paused(uiVideo)
            VideoStatusType.DRAFT_CREATING -> VideoUiState.Loading(uiVideo)
            VideoStatusType.DRAFT_ERROR -> VideoUiState.Ready(uiVideo)
        }
    }

    // Placeholder user used when no user could be loaded
    private fun createDefaultUser(): MagistoUser = MagistoUser(
        null, null, true,
        Capabilities(true, null, false, false, false, false, null, null, null),
        emptyList(), false, ActivePackage("unknown", VimeoAccountType.UNKNOWN),
        null, null, "", "", "", MigrationStatus.BEFORE_MIGRATION,
        "", null
    )

    // Looks the video up in the loaded list, else builds it from the draft that is still being created
    internal suspend fun findVideo(manager: CreateDraftProcessManager?, vsid: String): Video? {
        // A video already in the list is returned without touching the repository.
        getVideos().firstOrNull { it.vsid == vsid }?.let { return it }
        // Returns null when there is no manager or no creating draft with this vsid.
        val draft = manager?.getCreatingDrafts()?.firstOrNull { it.vsid == vsid } ?: return null
        // The draft is converted and stored through the repository, and whatever putVideo yields
        // is returned, which may be null.
        return videoInteractor.putVideo(draft.toDraftVideo()).get()
    }

    /**
     * A null status is only logged. Otherwise the tracker is told first, and then postValue
     * publishes the status, which may be called off the main thread.
     */
    internal fun onMigrationStatus(status: MigrationStatus?) {
        if (status == null) {
            AppLogger.error("Migration status is null")
        } else {
            migrationStatusTracker.onMigrationStatusChanged(status)
            migrationStatusLiveData.postValue(status)
        }
    }

    /**
     * Requests the user with the REMOTE refresh policy and yields null when no user comes back.
     */
    internal suspend fun fetchMigrationStatus(): MigrationStatus? =
        userInteractor.getMagistoUser(RefreshPolicy.REMOTE).get()?.videoMigrationStatus
}
