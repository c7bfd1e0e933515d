/*
 * Backs the draft preview screen. It keeps the current video in a state flow and derives watermark
 * and upsell visibility from it, the user and the cap-limit state. Permission results for the
 * current video start UploadOrProcessLambda or ShowProgressLambda, and both receive this view
 * model. A new video is saved through handleUploadResult and an edited one through
 * handleStoryboardSave. On success both mark the session to open and fire successAction; on
 * failure they route the error to an error action or an upsell. Rating needs the feedback state
 * loaded and ratingState set before sendRating sends anything.
 */
package app.pts.main

import app.user.remote.MagistoUserRepository
import app.user.remote.SaveAccessChecker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.user.remote.TalnoLioRepository
import navigation.NavigationTarget
import navigation.AuthDelegate
import app.viewmodel.BaseViewModel2
import com.beldarex.analytics.EventSender
import com.beldarex.domain.get
import com.beldarex.domain.repository.DraftsRepository
import com.beldarex.domain.repository.PreviewDraftRepository
import com.beldarex.domain.repository.StoryboardRepository
import com.beldarex.domain.repository.UploadRepository
import com.beldarex.domain.util.Result
import com.beldarex.domain.util.get
import com.beldarex.presentation.ui.base.view.ActionLiveData
import com.beldarex.presentation.ui.base.view.SingleLiveData
import com.beldarex.presentation.ui.preview.ShowRatingScreenActionInfo
import com.beldarex.presentation.ui.stage.viewmodel.toDraftPreview
import com.valrebex.create.event.VimeoUpsellAnalyticsTrigger
import com.valrebex.create.event.VimeoUpsellOrigin
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.framework.domain.model.VimeoAccountType
import com.valrebex.create.framework.domain.model.orUnknown
import com.valrebex.create.framework.upsell.domain.model.toLabelOrNull
import com.valrebex.create.presentation.dialog.JoinVimeoDialog
import com.valrebex.create.presentation.video.DraftPreviewMode
import logging.NonFatalExceptionsLogger
import talnolio.feedback.FeedbackResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import upsell2.NextTierUpgradeLabelProvider
import upsell2.UpsellPlanNameProvider
import logging.AppLogger
import app.video.mapper.DraftMapper
import permission.PermissionException
import permission.UserPermission
import permission.UserPermissionsController
import feedback.rating.FeedbackDataSource
import feedback.rating.IntValued
import feedback.rating.VideoGradeScreenResource
import feedback.rating.VideoScoreScreenResource
import app.data.LicenseRepository
import app.data.VideoSession
import app.preview.PreviewAnalytics
import app.upsell4.UpsellManager
import app.upsell4.UpsellOwner
import app.upsell4.UpsellResult
import app.upsell4.filterForOwner
import kotlinx.coroutines.launch

/**
 * Implements UpsellOwner so that upsells it starts come back through filterForOwner(this). It
 * delegates PreviewAnalytics to the injected sender.
 */
class PreviewViewModel(
    initialVideo: Video,
    previewMode: DraftPreviewMode,
    magistoUserRepository: MagistoUserRepository,
    private val storyboardRepository: StoryboardRepository,
    internal val userPermissionsController: UserPermissionsController,
    private val upsellManager: UpsellManager,
    private val authDelegate: AuthDelegate,
    internal val talnoLioResourceManager: FeedbackDataSource,
    private val vimeoCreateApi: TalnoLioRepository,
    internal val analyticEventSender: EventSender,
    private val videoToOpenStorage: LicenseRepository,
    internal val draftVideoMapper: DraftMapper,
    internal val draftsRepository: DraftsRepository,
    private val nextTierUpgradeLabelProvider: NextTierUpgradeLabelProvider,
    internal val capLimitInteractor: SaveAccessChecker,
    private val previewDraftRepository: PreviewDraftRepository,
    private val nonFatalExceptionsLogger: NonFatalExceptionsLogger,
    private val draftPreviewAnalyticsSender: PreviewAnalytics,
    private val upsellPlanNameProvider: UpsellPlanNameProvider
) : BaseViewModel2(),
    UpsellOwner,
    PreviewAnalytics by draftPreviewAnalyticsSender {

    /**
     * Handlers and lambdas read videoFlow.value at the moment they run, so replacing the value
     * changes which video later saves, ratings and permission results act on.
     */
    internal val videoFlow = MutableStateFlow(initialVideo)
    val videoLiveData = videoFlow.asLiveData()
    /**
     * Seeded with the mode passed in. It is mutable so the screen can switch modes without
     * rebuilding the view model.
     */
    val previewModeLiveData = MutableLiveData(previewMode)

    /** watermark visibility **/
    val watermarkFlowLiveData: LiveData<Boolean> = combine(
        magistoUserRepository.observe(),
        videoFlow,
        capLimitInteractor.getLimitReachedFlow()
    ) { user, video, isCapReached ->
        val shouldUpsell = !VimeoAccountType.safeValueOf(user.capabilities.vimeoAccountEligibility)
            .isWeightEnoughFor(video.editSession.minTierForMovie.accountType.orUnknown()) || isCapReached
        // A side effect inside the combine: onBannerViewed fires on every emission that yields
        // true. A change in user, video or cap state can therefore report it again. asLiveData
        // collects only while observed, so nothing is reported without an observer.
        if (shouldUpsell) onBannerViewed()
        shouldUpsell
    }.asLiveData()

    /**
     * containerVisible is true when the watermark is restricted or the edit session has one.
     * labelVisible is true only when it is restricted.
     */
    data class WatermarkData(
        val containerVisible: Boolean,
        val labelVisible: Boolean,
        val labelText: String,
    )

    val watermarkDataLiveData: LiveData<WatermarkData> = combine(
        magistoUserRepository.observe(),
        videoFlow,
    ) { _, video ->
        val watermarkPermission = UserPermission.Watermark
        // The user value is ignored. The user flow only makes the permission check rerun whenever
        // the user changes.
        val isWatermarkRestricted = userPermissionsController.checkPermission(watermarkPermission).isFailure
        val isWatermarkVisible = isWatermarkRestricted || video.editSession.hasWatermark
        WatermarkData(
            isWatermarkVisible,
            isWatermarkRestricted,
            upsellPlanNameProvider.provideUpsellPlanName(watermarkPermission.label) ?: ""
        )
    }.asLiveData().distinctUntilChanged()

    /**
     * The first element is null when the throwable is not a PermissionException or carries no
     * permission.
     */
    val permissionErrorLiveData = MutableLiveData<Pair<UserPermission?, Throwable>>()

    /**
     * Set from outside, for example by a rating screen. While it is null, sendRating returns at
     * once and getSelectedRatingOption falls back.
     */
    var ratingState: IntValued? = null

    val networkErrorAction: ActionLiveData = ActionLiveData()

    val successAction: ActionLiveData = ActionLiveData()

    val serverErrorAction: ActionLiveData = ActionLiveData()

    val clipStateLiveData: SingleLiveData<VideoScoreScreenResource> = SingleLiveData()

    val upsellAction: ActionLiveData = ActionLiveData()

    /** The score sheet to show, once a video has been watched to its end (StateChangeLambda). */
    val scoreScreenAction: SingleLiveData<VideoScoreScreenResource> = SingleLiveData()

    val ratingScreenAction: SingleLiveData<ShowRatingScreenActionInfo> = SingleLiveData()

    val selectedClipLiveData: SingleLiveData<VideoGradeScreenResource> = SingleLiveData()

    init {
        onPreviewOpened()
        // The feedback state is posted asynchronously. Until it arrives, clipStateLiveData has no
        // value and getSelectedRatingOption returns null.
        launchInViewModelScope { clipStateLiveData.postValue(talnoLioResourceManager.getFeedbackState()) }

        // We need to handle all outcomes of permission check
        userPermissionsController.observePermissions().onEach(::onPermissionHandled)
            .launchIn(viewModelScope)

        // Handle upsell status updates
        upsellManager.getEvents().filterForOwner(this).onEach { result ->
            if (result is UpsellResult.AuthRequired) {
                // An upsell that needs sign-in opens the join dialog, carrying the origin the
                // upsell came from.
                authDelegate.navigate(NavigationTarget.DialogTarget(JoinVimeoDialog.newInstance(result.upsellOrigin)))
            }
        }.launchIn(viewModelScope)
    }

    /**
     * With grades scored 1 to 5 and a ratingState whose score matches one of them, the matching
     * grade is returned. With ratingState null or no match, the resource's fallback is returned.
     */
    fun getSelectedRatingOption() = clipStateLiveData.value?.run {
        ratingState?.let { ratingState -> grades.find { it.score == ratingState } } ?: fallback
    }

    /**
     * A success result starts work only for Watermark or Enabled; any other permission does
     * nothing here. Each lambda captures the video current at the time the result arrives.
     */
    private fun onPermissionHandled(permissionResult: Result<UserPermission>) {
        when (permissionResult) {
            is Result.Success -> when (permissionResult.value) {
                is UserPermission.Watermark -> videoFlow.value.let { video ->
                    launchInViewModelScope { UploadOrProcessLambda(this, video)() }
                }
                is UserPermission.Enabled -> videoFlow.value.let { video ->
                    launchInViewModelScope { ShowProgressLambda(this, video)() }
                }
                else -> Unit
            }
            else -> Unit
        }

        // Runs after the when whatever branch was taken. Any carried exception is posted together
        // with its permission, if there is one.
        permissionResult.exceptionOrNull()
            ?.let { exception ->
                (exception as? PermissionException)?.error?.permission.let { permissionErrorLiveData.postValue(it to exception) }
            }
    }

    /** Media uploading **/

    suspend fun handleUploadResult(video: Video) {
        // Only a successful save records the created session and signals success.
        capLimitInteractor.saveVideo(video)
            .onSuccess {
                sendSafePreview()

                videoToOpenStorage.setVideoToOpen(VideoSession.Created(video.vsid))

                successAction.sendAction()
            }
            .onError {
                // Each error branch yields a lambda that is invoked at once. Errors with no branch
                // yield null and produce no action.
                when (it) {
                    is UploadRepository.Error.NetworkError -> {
                        { networkErrorAction.postValue(Unit) }
                    }
                    is UploadRepository.Error.ServerError -> {
                        { serverErrorAction.postValue(Unit) }
                    }
                    is UploadRepository.Error.ExceededDraftLimitError,
                    is UploadRepository.Error.ReachedUploadQuotaError,
                    is UploadRepository.Error.ReachedCapLimitError -> {
                        {
                            // Draft-limit, upload-quota and cap-limit errors all offer the next
                            // tier's upgrade.
                            nextTierUpgradeLabelProvider.provideLabel().let {
                                upsellManager.showUpsell(
                                    this@PreviewViewModel,
                                    it, VimeoUpsellOrigin.DraftPreview, VimeoUpsellAnalyticsTrigger.Save
                                )
                            }
                        }
                    }
                    is UploadRepository.Error.InsufficientAccountTierError -> {
                        {
                            // The label may be null when the tier name has no matching label. It
                            // is still passed to showUpsell.
                            val label = it.tierName.toLabelOrNull()
                            upsellManager.showUpsell(
                                this@PreviewViewModel,
                                label, VimeoUpsellOrigin.DraftPreview, VimeoUpsellAnalyticsTrigger.Save
                            )
                        }
                    }
                    else -> null
                }?.invoke()
            }
    }

    /**
     * Uses the hash of the first stored preview draft whose vsid matches. If there is none, or its
     * hash is empty, it falls back to the processing-progress hash, which can itself be null.
     */
    private suspend fun getPreviewHash(video: Video): String? {
        val hash = previewDraftRepository.getAll { it.vsid == video.vsid }.get()?.firstOrNull()?.hash ?: ""

        return hash.ifEmpty { draftsRepository.getProcessingProgress(video.vsid).get()?.hash }
    }

    suspend fun handleStoryboardSave(video: Video, hasWatermark: Boolean) {
        // Without a hash, the storyboard is neither fetched nor saved. The failure is logged and
        // reported as a server error.
        val nonNullHash = getPreviewHash(video) ?: run {
            nonFatalExceptionsLogger.log("Unable to obtain a preview hash for ${video.vsid}")
            serverErrorAction.sendAction()
            return
        }

        // flatMap chains the fetch and the save, so a fetch error skips the save and reaches
        // onError directly.
        storyboardRepository.getStoryboard(video.vsid)
            .flatMap { result ->
                storyboardRepository.saveStoryboard(nonNullHash, result.storyboardModel, hasWatermark)
                    .onSuccess { webHash ->
                        if (hasWatermark) {
                            // Only watermarked saves are stored as a preview draft. The draft is
                            // keyed on the current videoFlow vsid, not on the video parameter.
                            val draft =
                                result.storyboardModel.toDraftPreview(videoFlow.value.vsid, webHash)
                            previewDraftRepository.save(draft)
                        }
                    }
            }
            .onSuccess {
                // The session is marked as edited with isUpdated false, then success is signalled.
                videoToOpenStorage.setVideoToOpen(VideoSession.Edited(video.vsid, isUpdated = false))
                successAction.sendAction()
            }
            .onError {
                // A storyboard network error goes to networkErrorAction; every other error goes to
                // serverErrorAction.
                when (it) {
                    StoryboardRepository.Error.NetworkError -> networkErrorAction
                    else -> serverErrorAction
                }.postValue(Unit)
            }
    }

    /** Rating **/

    fun sendRating(state: FeedbackResult?) {
        // Captures ratingState once, so a later change does not affect this request.
        val value = ratingState ?: return

        // The hash is read when sendRating is called, not when the request runs.
        val hash = videoFlow.value.hash

        launchInViewModelScope {
            // A failed submission is only logged; no error action reaches the screen.
            vimeoCreateApi.talnoLio(
                hash,
                value.value,
                state?.selectedAnswerIds.orEmpty(),
                state?.customAnswer.orEmpty()
            ).onError { AppLogger.LoggerHolder.error(it.toString()) }
        }
    }

    /** The file to play: the largest one the video has. */
    fun playUrl(video: Video): String? = video.playableUrls.files.maxByOrNull { it.height }?.url

    /** The upgrade banner: the upsell for the next tier. */
    fun onUpgradeClicked() {
        // Reports the banner click before the upsell is shown.
        onUpgradeBannerClicked()
        upsellManager.showUpsell(
            this, nextTierUpgradeLabelProvider.provideLabel(), VimeoUpsellOrigin.DraftPreview, VimeoUpsellAnalyticsTrigger.Upgrade
        )
    }

    /** Reloads the draft's processing state after a save (FetchProcessingProgressLambda). */
    fun fetchProcessingProgress() {
        // The lambda receives this view model and runs in viewModelScope, so it is cancelled when
        // the view model is cleared.
        launchInViewModelScope { FetchProcessingProgressLambda(this@PreviewViewModel)() }
    }
}
