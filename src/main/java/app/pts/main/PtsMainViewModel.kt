/*
 * Backs a screen for one video. It keeps the video, a watermark-removal state, login and plan-lock
 * flags and several one-shot events in LiveData for the UI to observe. The init block wires its
 * sources at construction: video events filtered to this video's vsid, the user repository,
 * permission results and upsell events. Each is collected in viewModelScope, so all of them stop
 * when the view model is cleared. Playback goes through createPlaybackTracker, which must run
 * before renderVideo has a player to drive. Plan lock comes from PlanLockFlow, which pairs each
 * user emission with the video held at that moment.
 */
package app.pts.main

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.user.remote.MagistoUserRepository
import app.data.team.VideoRepository
import com.beldarex.analytics.EventSender
import com.beldarex.analytics.event.notification.ViewNotificationEvent
import com.beldarex.domain.util.Result
import com.beldarex.presentation.ui.base.view.ActionLiveData
import com.beldarex.presentation.ui.base.view.SingleLiveData
import com.beldarex.presentation.ui.base.view.TransformLiveData
import com.valrebex.create.event.AnalyticsUpsellOrigin
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.framework.domain.model.VideoStatusType
import com.valrebex.create.framework.domain.model.orUnknown
import com.valrebex.create.framework.domain.model.user.MagistoUser
import com.valrebex.create.framework.domain.model.user.MigrationStatus
import com.valrebex.create.presentation.dialog.JoinVimeoDialog
import com.valrebex.create.presentation.pts.main.interactor.BrireNoInteractor
import com.valrebex.create.presentation.pts.main.interactor.DataRefreshPolicy
import com.valrebex.create.presentation.pts.util.PtsAnalyticsHelper
import com.valrebex.domain.model.ConnectedApp
import permission.PermissionException
import permission.UserPermission
import permission.UserPermissionsController
import app.core.SingleEventLiveData
import app.core.toSingleEvent
import upsell2.UpsellPlanNameProvider
import account2.IvRepository
import logging.AppLogger
import java.util.concurrent.TimeUnit
import app.upsell4.UpsellManager
import app.upsell4.UpsellOwner
import app.upsell4.UpsellResult
import app.upsell4.filterForOwner
import events.VideoEventDelegate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import app.videolist.DraftMediaErrorHandler
import app.download.DownloadResult
import app.download.DraftDownloads
import app.analytics.dialog.UpgradeBannerType
import navigation.AuthDelegate
import navigation.NavigationTarget
import app.viewmodel.BaseViewModel2
import app.data.LicenseRepository
import app.extractor.requireValue
import app.video.player.RetryControllerImpl
import app.video.player.VideoPlayer
import com.valrebex.create.event.BigPictureEventSender

/**
 * Takes its first Video as a constructor argument; later versions of it arrive through
 * videoEventDelegate and updateVideoUrl. PtsAnalyticsHelper members are forwarded to
 * ptsAnalyticsHelper by delegation, and the lint suppression covers the Context kept in a field.
 */
@SuppressLint("StaticFieldLeak")
class PtsMainViewModel(
    initialVideo: Video,
    internal val videoEventDelegate: VideoEventDelegate,
    internal val videoInteractor: VideoRepository,
    private val ptsAnalyticsHelper: PtsAnalyticsHelper,
    private val brireNoInteractor: BrireNoInteractor,
    internal val userPermissionsController: UserPermissionsController,
    private val videoMigrationStorage: IvRepository,
    internal val upsellPlanNameProvider: UpsellPlanNameProvider,
    internal val magistoUserRepository: MagistoUserRepository,
    downloadManager: DraftDownloads,
    internal val videoToOpenStorage: LicenseRepository,
    private val videoJobManager: DraftMediaErrorHandler,
    internal val analyticEventSender: EventSender,
    private val context: Context,
    private val upsellManager: UpsellManager,
    private val authDelegate: AuthDelegate,
) : BaseViewModel2(), UpsellOwner, PtsAnalyticsHelper by ptsAnalyticsHelper {

    companion object {
        const val DEFAULT_FLAG = 0
        /**
         * Ten seconds converted by TimeUnit, giving 10,000 milliseconds.
         */
        val TIMEOUT_MS: Long = TimeUnit.SECONDS.toMillis(10)
    }

    internal var isPlanLoaded = false
    private var migrationStatus: MigrationStatus? = null
    internal var lastSyncTime: Long = 0
    internal var isRefreshing = false
    /**
     * Holds the last successful list from brireNoInteractor. It stays null until the first
     * success, and failed results keep the previous value.
     */
    private var brireNo: List<ConnectedApp>? = null
    val video: MutableLiveData<Video> = MutableLiveData(initialVideo)
    val state: MutableLiveData<ViewState> = MutableLiveData(ViewState.IDLE)
    val messageLiveData: MutableLiveData<String> = MutableLiveData()
    val errorLiveData: SingleLiveData<Throwable> = SingleLiveData()
    /**
     * Picks, from the map of all download statuses, the entry keyed by the initial video's vsid,
     * so a later video value does not change the key. The result is null when that vsid has no
     * entry.
     */
    val downloadStatus: SingleEventLiveData<DownloadResult?> =
        TransformLiveData(downloadManager.downloadStatuses()) {
            it[initialVideo.vsid]
        }.toSingleEvent()
    val actionLiveData = ActionLiveData()
    val throwableLiveData: MutableLiveData<Throwable?> = MutableLiveData(null)
    val isUserLoggedIn: MutableLiveData<Boolean> = MutableLiveData(false)

    /** The screen's player, once createPlaybackTracker is given it. */
    private var player: VideoPlayer? = null
    /** The job of the current playback tracker and its collector, replaced on each new player. */
    private var trackerJob: Job? = null
    /**
     * Recomputed only when the user repository emits, so a change of video alone does not produce
     * a new lock value. asLiveData collects the flow only while the LiveData has active observers.
     */
    val isPlanLocked: LiveData<Boolean> =
        magistoUserRepository.observe().asPlanLockFlow(this).asLiveData()

    init {
        // A fallback edit session is reported at construction as a view of the
        // invalid-edit-session banner.
        if (initialVideo.editSession.isFallback) {
            analyticEventSender.send(
                ViewNotificationEvent(
                    notificationName = UpgradeBannerType.INVALID_EDIT_SESSION,
                    location = AnalyticsUpsellOrigin.VideoItem.analyticsName,
                )
            )
        }

        // The outer launch only starts a second collection in viewModelScope; both end when that
        // scope is cancelled.
        viewModelScope.launch {
            with(
                brireNoInteractor.brireNo(policy = DataRefreshPolicy.LOCAL_AND_REMOTE)
            ) {
                onEach {
                    if (it is Result.Success) {
                        brireNo = it.value
                    }
                }.launchIn(viewModelScope)
            }
        }

        videoEventDelegate
            .observe()
            .filterVideoFlow(initialVideo)
            .onEach {
                // postValue delivers on the main thread from any thread; several quick posts may
                // reach observers as only the last value.
                video.postValue(it)
            }.launchIn(viewModelScope)

        // The remove-watermark button is labelled with the plan that removes the watermark.
        launchInViewModelScope { FetchLabelLambda(this)() }

        // A video that is not yet DONE gets a publish attempt at construction; a DONE video skips
        // it.
        if (initialVideo.status != VideoStatusType.DONE) {
            launchInViewModelScope {
                PublishVideoLambda(this, initialVideo)()
            }
        }

        magistoUserRepository
            .observe()
            .onEach {
                isUserLoggedIn.postValue(!it.isGuest)

                val newMigrationStatus = it.videoMigrationStatus
                // Fires only on a transition into IN_PROGRESS from a known other status. The first
                // emission finds migrationStatus null and just records it, and a repeated
                // IN_PROGRESS fires nothing. Example: statuses X then IN_PROGRESS fire once, and a
                // following IN_PROGRESS does not fire again.
                if (migrationStatus != null && migrationStatus != MigrationStatus.IN_PROGRESS &&
                    newMigrationStatus == MigrationStatus.IN_PROGRESS
                ) {
                    actionLiveData.sendAction()
                }
                migrationStatus = newMigrationStatus

                // Each user emission reloads the result in its own coroutine. checkNotNull throws
                // IllegalStateException inside that coroutine if the video LiveData holds null.
                launchInViewModelScope {
                    checkNotNull(video.value)
                    SaveResultLambda(this@PtsMainViewModel)()
                }
            }
            .launchIn(viewModelScope)

        userPermissionsController.observePermissions().onEach { result ->
            if (result is Result.Success && result.value is UserPermission.Watermark) {
                // LOADING is posted before the IO work is launched, so the UI shows progress while
                // removal runs.
                state.postValue(ViewState.LOADING)
                launchInViewModelScope(context = Dispatchers.IO) {
                    runCatching {
                        // Posts REMOVED_SUCCESSFULLY, FAIL or IDLE itself, from the removal's result.
                        RemoveWatermarkLambda(this@PtsMainViewModel)()
                    }.onFailure {
                        // Any exception thrown by the removal becomes FAIL plus its message, which
                        // may be null.
                        state.postValue(ViewState.FAIL)
                        messageLiveData.postValue(it.message)
                    }
                }
            }
            // A failure whose PermissionException names the Watermark permission resets state to
            // IDLE and passes the exception to throwableLiveData; other failures are ignored here.
            val throwable = result.exceptionOrNull()
            if (throwable is PermissionException &&
                throwable.error.permission is UserPermission.Watermark
            ) {
                state.postValue(ViewState.IDLE)
                throwableLiveData.postValue(result.exceptionOrNull())
            }
        }.launchIn(viewModelScope)

        // Only events addressed to this owner are handled. AuthRequired opens the join dialog with
        // the event's origin, and other results are ignored.
        upsellManager.getEvents().filterForOwner(this).onEach {
            when (it) {
                is UpsellResult.AuthRequired -> {
                    val upsellOrigin = it.upsellOrigin
                    authDelegate.navigate(
                        target = NavigationTarget.DialogTarget(JoinVimeoDialog.newInstance(upsellOrigin)),
                    )
                }
                else -> Unit
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Ties [player] to this video: when playback fails its source is retried with a fresh URL
     * (updateVideoUrl), and each loading state is reported.
     */
    fun createPlaybackTracker(player: VideoPlayer) {
        this.player = player
        // Cancelling the old job stops the previous tracker's retries and state collection, so an
        // older player's tracker does not keep reporting.
        trackerJob?.cancel()
        // The SupervisorJob is a child of the view model's job, so clearing the view model cancels
        // it too. A failing child coroutine does not cancel its siblings.
        val job = SupervisorJob(viewModelScope.coroutineContext[Job])
        trackerJob = job
        val trackerScope = CoroutineScope(viewModelScope.coroutineContext + job)
        val tracker = RetryControllerImpl(trackerScope, UpdateVideoUrlReference(this)::invoke, player)
        player.setRetryController(tracker)
        tracker.stateFlow.onEach { LoadingStateLambda(it, this)() }.launchIn(trackerScope)
    }

    /** Plays the current video in the player, if it has a file to play. */
    fun renderVideo() {
        // Returns without touching the player when there is no video or no progressive file; a
        // null player also makes the call do nothing.
        val url = video.value?.let(::playUrl) ?: return
        player?.setSourceUrl(url, true)
    }

    /** After an upgrade the video is loaded again (its plan lock and files may have changed). */
    fun onUpgradeSuccess() = launchInViewModelScope { SaveResultLambda(this)() }

    fun onPrivacyOptionClicked() {
        BigPictureEventSender.sendClickOnVideoPrivacyOption(AnalyticsUpsellOrigin.VideoItem.analyticsName, video.requireValue().privacy)
    }

    enum class ViewState {
        IDLE,
        FAIL,
        LOADING,
        REMOVED_SUCCESSFULLY
    }

    suspend fun updateVideoUrl(): String? {
        // requireValue demands a non-null current video before the repository refresh.
        return when (val result = videoInteractor.refreshVideo(video.requireValue())) {
            is Result.Success -> {
                // Observers get the refreshed video, and the URL comes from that refreshed copy
                // rather than the stale one.
                video.postValue(result.value)
                return playUrl(result.value)
            }

            else -> {
                // A non-success result is logged only if it carries an exception; null tells the
                // caller that no fresh URL is available.
                result.exceptionOrNull()?.let {
                    AppLogger.LoggerHolder.error(it, "Unable to update video url")
                }
                null
            }
        }
    }

    private class VideoFilteringCollector(
        private val downstream: FlowCollector<Video>,
        private val video: Video,
    ) : FlowCollector<Video> {
        override suspend fun emit(value: Video) {
            // Videos with another vsid are dropped silently without ending the flow.
            if (value.vsid == video.vsid) {
                downstream.emit(value)
            }
        }
    }

    private class VideoFilteredFlow(
        private val upstream: Flow<Video>,
        private val video: Video,
    ) : Flow<Video> {

        /**
         * Each collect wraps the given collector, so every collection of this flow filters on its
         * own.
         */
        override suspend fun collect(collector: FlowCollector<Video>) =
            upstream.collect(VideoFilteringCollector(collector, video))
    }

    // Emits true when the user's plan is below the tier the current video requires.
    private class PlanLockCollector(
        private val downstream: FlowCollector<Boolean>,
        private val viewModel: PtsMainViewModel,
    ) : FlowCollector<MagistoUser> {

        override suspend fun emit(value: MagistoUser) {
            // A null video, edit session, tier or account type falls back through orUnknown to an
            // unknown requirement.
            val required = viewModel.video.value
                ?.editSession
                ?.minTierForMovie
                ?.accountType
                .orUnknown()
            // Locked means the active package's weight is not enough for that requirement.
            val isLocked = value
                .activePackage
                .isWeightEnoughFor(target = required)
                .not()
            downstream.emit(isLocked)
        }
    }

    private class PlanLockFlow(
        private val upstream: Flow<MagistoUser>,
        private val viewModel: PtsMainViewModel,
    ) : Flow<Boolean> {

        override suspend fun collect(collector: FlowCollector<Boolean>) =
            upstream.collect(PlanLockCollector(collector, viewModel))
    }

    private fun Flow<Video>.filterVideoFlow(video: Video): Flow<Video> =
        VideoFilteredFlow(this, video)

    private fun Flow<MagistoUser>.asPlanLockFlow(viewModel: PtsMainViewModel): PlanLockFlow =
        PlanLockFlow(this, viewModel)

    /** The largest progressive file of [video]: the player plays its URL as a progressive source. */
    private fun playUrl(video: Video): String? = video.playableUrls.files.maxByOrNull { it.height }?.url

}
