package com.valrebex.create.event

import account.AccountViewModel
import android.content.Context
import com.beldarex.domain.repository.DuplicatedTemplatesRepository
import com.squareup.moshi.Moshi
import com.valrebex.create.event.sender.InternalBigPictureSender
import com.valrebex.create.framework.domain.model.Privacy
import com.valrebex.create.framework.domain.model.Video
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named

@Deprecated("Use EventSender instead")
object BigPictureEventSender : KoinComponent {

    /**
     * All sends run on this one dispatcher, so events are handed to the sender in the order the
     * calls were made and never run in parallel with each other.
     */
    private val singleThreadContext: CoroutineDispatcher by inject(named("SINGLE_THREAD_DISPATCHER"))
    /**
     * The scope holds no Job supervisor of its own, so one failing event coroutine cancels the
     * scope and drops every later event; a failure inside a send must not be allowed to escape its
     * block.
     */
    private val scope: CoroutineScope = CoroutineScope(singleThreadContext)

    /**
     * Koin supplies the Context lazily on first use, so it must be registered before the first
     * event is sent.
     */
    private val context: Context by inject()

    private val internalBigPictureSender: InternalBigPictureSender by inject()

    /**
     * Injected but not used by any method here.
     */
    private val securePreferencesStateHolder: AccountViewModel by inject()

    /**
     * A plain Moshi with no adapters added; it is not used by any method here.
     */
    private val moshi: Moshi = Moshi.Builder()
        .build()

    /**
     * Injected but not used by any method here.
     */
    private val duplicatedTemplatesRepository: DuplicatedTemplatesRepository by inject()

    private val analyticsPrefStorage: AnalyticsPrefStorage by inject()

    fun sendClickToSignUpLogin(location: String?, type: AuthProvider?, joinOrLogin: JoinOrLogin?, flow: Flow? = null) =
        withSingleThreadContext {
            internalBigPictureSender.trackClickToSignUpLogin(context, location, type, joinOrLogin, flow)
        }

    /**
     * launchOrigin has no default, so it must always be passed, even as null.
     */
    fun sendScreenAppear(screenName: String, origin: AnalyticsOrigin? = null, launchOrigin: String?, flow: Flow? = null) = withSingleThreadContext {
        internalBigPictureSender.sendScreenAppear(screenName, launchOrigin, origin, context, flow)
    }

    fun sendClickToCloseScreen(origin: AnalyticsOrigin, screenName: String? = null, flow: Flow? = null) = withSingleThreadContext {
        internalBigPictureSender.sendClickToCloseScreen(origin, screenName, flow)
    }

    fun sendClickToCopyEmbedCode(vsid: String? = null) = withSingleThreadContext {
        internalBigPictureSender.clickOnDetailShareScreenCopyEmbedCode(context, vsid)
    }

    /**
     * duration may be null, and it is passed on to the sender as given.
     */
    fun sendScreenDisappear(screenName: String, duration: Int?, origin: AnalyticsOrigin?, launchOrigin: String?, flow: Flow? = null) = withSingleThreadContext {
        internalBigPictureSender.sendScreenDisappear(screenName, duration, launchOrigin, context, origin, flow)
    }

    fun sendLogin(type: String, flow: Flow?) = withSingleThreadContext {
        internalBigPictureSender.sendLogin(type, flow)
    }

    /**
     * Private and unused by the public methods below, which call the sender directly with a fixed
     * isSuccess; with the defaults alone it reports a success with no error code.
     */
    private fun sendClientAuthStatus(
        isAuto: Boolean = false,
        authProvider: AuthProvider? = null,
        authType: AuthType?,
        isSuccess: Boolean = true,
        errorCode: Int? = null,
        flow: Flow? = null
    ) {
        withSingleThreadContext {
            internalBigPictureSender.sendClientAuthStatus(
                isAuto, authProvider, authType, isSuccess, context, errorCode, flow
            )
        }
    }

    /**
     * Always reports a failure, with isSuccess fixed to false, and requires an error code.
     */
    fun sendClientAuthStatusError(
        isAuto: Boolean = false,
        authProvider: AuthProvider? = null,
        authType: AuthType,
        errorCode: Int,
        flow: Flow?
    ) {
        withSingleThreadContext {
            internalBigPictureSender.sendClientAuthStatus(isAuto, authProvider, authType, false, context, errorCode, flow)
        }
    }

    /**
     * Always reports a success, with isSuccess fixed to true and no error code.
     */
    fun sendClientAuthStatusSuccess(
        isAuto: Boolean = false,
        authProvider: AuthProvider? = null,
        authType: AuthType,
        flow: Flow?
    ) {
        withSingleThreadContext {
            internalBigPictureSender.sendClientAuthStatus(isAuto, authProvider, authType, true, context, null, flow)
        }
    }

    /**
     * Order matters: a video that is both creating and in error reports the rendering location,
     * because isCreating is checked first.
     */
    fun getLocationForDeleteVideoEvent(video: Video): String {
        return when {
            video.isCreating -> "saved_ellipsis_rendering"
            video.isError -> "saved_delete_button"
            else -> "saved_ellipsis_done"
        }
    }

    /**
     * The trailing false is passed on unchanged to the sender for every result sent through this
     * method.
     */
    fun sendIntentQuestionsResult(payload: Map<String, Any>) {
        withSingleThreadContext {
            internalBigPictureSender.sendIntentQuestionsResult(payload, context, false)
        }
    }

    /**
     * The skip result is always tagged with the create-cancel value from BiParams, whatever the
     * question was.
     */
    fun sendSkipIntentQuestionsResult(questionId: String, questionNumber: Int, biId: String?) {
        withSingleThreadContext {
            internalBigPictureSender.sendIntentQuestionsResultSkip(questionId, questionNumber, BiParams.VALUE_CREATE_CANCEL, biId, context)
        }
    }

    fun sendVideoReady() {
        withSingleThreadContext {
            internalBigPictureSender.sendVideoReady(context)
        }
    }

    fun sendCreateFromScratchClicked(vsid: String, location: String) {
        withSingleThreadContext {
            internalBigPictureSender.sendCreateFromScratchClicked(location, vsid, context)
        }
    }

    fun sendPreviewDraftClicked() {
        withSingleThreadContext {
            internalBigPictureSender.sendPreviewDraftClicked(context)
        }
    }

    fun sendDraftsEditVideoClicked(vsid: String) {
        withSingleThreadContext {
            internalBigPictureSender.sendDraftsEditVideoClicked(vsid, context)
        }
    }

    fun sendActionDeleteMovieNotification(isOkAction: Boolean, location: String) {
        withSingleThreadContext {
            internalBigPictureSender.sendActionDeleteMovieNotification(location, isOkAction, context)
        }
    }

    fun sendRatingOption(vsid: String, score: String) {
        withSingleThreadContext {
            internalBigPictureSender.sendRatingOption(vsid, score, context)
        }
    }

    fun sendSubmitFeedback(vsid: String, selection: String) {
        withSingleThreadContext {
            internalBigPictureSender.sendSubmitFeedback(vsid, selection, context)
        }
    }

    fun sendVideoRateIsShown(vsid: String) {
        withSingleThreadContext {
            internalBigPictureSender.sendVideoRateIsShown(vsid, context)
        }
    }

    fun sendViewDeleteMovieNotification(location: String) {
        withSingleThreadContext {
            internalBigPictureSender.sendViewDeleteMovieNotification(location, context)
        }
    }

    fun sendClickToSelectShareOption(option: ShareOption, video: Video, location: String) {
        withSingleThreadContext {
            internalBigPictureSender.sendClickToSelectShareOption(location, option, video, context)
        }
    }

    fun sendViewIntentQuestion(questionId: String, questionNumber: Int, biId: String?) {
        withSingleThreadContext {
            internalBigPictureSender.sendViewIntentQuestion(biId, questionNumber, questionId, context)
        }
    }

    fun sendOptOutNativePopupShown(location: String) {
        withSingleThreadContext {
            internalBigPictureSender.trackOptOutNativePopupShown(location, context)
        }
    }

    fun sendClickOptOutNativePopup(location: String) {
        withSingleThreadContext {
            internalBigPictureSender.trackClickOptOutNativePopup(location, context)
        }
    }

    /**
     * optOut picks which of the two popup events is sent; exactly one is sent per call.
     */
    fun sendClickedOnOptOutNativePopup(optOut: Boolean, location: String) {
        withSingleThreadContext {
            if (optOut) {
                internalBigPictureSender.trackClickOptOutNativePopup(location, context)
            } else {
                internalBigPictureSender.trackClickOptInNativePopup(location, context)
            }
        }
    }

    fun sendUpgradeButtonClick(location: String) {
        withSingleThreadContext {
            internalBigPictureSender.clickUpgradeButton(context, location)
        }
    }

    /**
     * eventVersion defaults to 1; pass a higher value only when the payload shape for this
     * eventName has changed.
     */
    fun sendEvent(eventName: String, eventPayload: Map<String, Any>, eventVersion: Int = 1) {
        withSingleThreadContext {
            // The caller's map is copied before the session id is added, so the caller's own map
            // is left unchanged and a caller key with the same name is overwritten.
            val internalEventPayload = eventPayload.toMutableMap().also {
                // The session id is read when the coroutine runs, not when sendEvent is called, so
                // a session change in between tags the event with the newer id.
                it[BiParams.FIELD_APP_SESSION_ID] = analyticsPrefStorage.getAppSessionId()
            }
            internalBigPictureSender.sendEvent(eventName, internalEventPayload, eventVersion, context)
        }
    }

    fun sendAppGoesToForeground() {
        withSingleThreadContext {
            internalBigPictureSender.sendAppGoesToForeground(context)
        }
    }

    /**
     * Returns null for any Privacy value not listed, so callers must handle a missing analytics
     * name rather than assume every value maps.
     */
    fun Privacy.toAnalyticsName(): String? {
        return when (this) {
            Privacy.ANYBODY -> "anybody"
            Privacy.DISABLE -> "disable"
            Privacy.UNLISTED -> "unlisted"
            Privacy.NOBODY -> "nobody"
            else -> null
        }
    }

    fun sendVideoLimitNotificationClicked(cta: Cta) {
        withSingleThreadContext {
            internalBigPictureSender.sendVideoLimitNotificationClicked(context, cta)
        }
    }

    /**
     * attemptNum and isLastAttempt go out together, so a retry series can be traced from its first
     * load attempt to its last.
     */
    fun sendVideoPlayerLoadingFinished(
        video: Video,
        isSuccess: Boolean,
        loadingTimeInSec: Float,
        error: Int?,
        attemptNum: Int,
        isLastAttempt: Boolean
    ) {
        withSingleThreadContext {
            internalBigPictureSender.sendVideoPlayerLoadingFinished(
                video,
                isSuccess,
                loadingTimeInSec,
                error,
                attemptNum,
                isLastAttempt,
                context
            )
        }
    }

    fun sendVideoPlayerLoadingStarted(video: Video) {
        withSingleThreadContext {
            internalBigPictureSender.sendVideoPlayerLoadingStarted(video, context)
        }
    }

    fun sendViewSubscriptionConflictNotification(location: String?) {
        withSingleThreadContext {
            internalBigPictureSender.sendViewSubscriptionConflictNotification(location, context)
        }
    }

    fun sendClickedOnSubscriptionConflict(location: String?, cta: String) {
        withSingleThreadContext {
            internalBigPictureSender.sendClickedOnSubscriptionConflict(location, cta, context)
        }
    }

    fun sendVideoLimitNotificationShown() {
        withSingleThreadContext {
            internalBigPictureSender.sendVideoLimitNotificationShown(context)
        }
    }

    /**
     * throwable defaults to null and is passed on with the status, so a failed download can carry
     * its cause.
     */
    fun sendVideoDownloaded(
        origin: AnalyticsOrigin,
        video: Video,
        width: Int,
        height: Int,
        status: PtsDownloadStatus,
        downloadAction: String,
        throwable: Throwable? = null
    ) {
        withSingleThreadContext {
            internalBigPictureSender.sendVideoDownloaded(
                origin, width, height, video, context, status, throwable, downloadAction
            )
        }
    }

    fun sendClickPublishToSocial(
        origin: AnalyticsOrigin, video: Video,
        channel: PublishToSocialChannel?, isInstantPlayback: Boolean
    ) {
        withSingleThreadContext {
            internalBigPictureSender.sendClickPublishToSocial(
                origin, video, channel, isInstantPlayback, context
            )
        }
    }

    fun sendClickOutsideOfRatingLayer(vsid: String, location: String) {
        withSingleThreadContext {
            internalBigPictureSender.trackClickOutsideOfRatingLayer(context, vsid, location)
        }
    }

    fun sendDraftRenameDialogClosed() {
        withSingleThreadContext {
            internalBigPictureSender.trackScreenDraftRenameDialogClosed(context)
        }
    }

    fun sendClickToRenameVideo(location: String) {
        withSingleThreadContext {
            internalBigPictureSender.trackUserClickToRenameVideo(location, context)
        }
    }

    fun sendFeedback(vsid: String, cta: String) {
        withSingleThreadContext {
            internalBigPictureSender.trackClickToChangePostStoreReviewLayerFeedback(context, vsid, cta)
        }
    }

    fun sendClickToRateUsOnStore(vsid: String) {
        withSingleThreadContext {
            internalBigPictureSender.trackClickToRateUsOnStore(context, vsid)
        }
    }

    fun sendReplayButtonClicked(vsid: String) {
        withSingleThreadContext {
            internalBigPictureSender.sendReplayButtonClicked(vsid, context)
        }
    }

    /**
     * Unlike sendCampaignInstallAppsFlyer, this takes a non-null map, so callers with no data must
     * use that method instead.
     */
    fun sendCampaignInstall(appsFlyerUid: String, appFlyerMap: Map<String, Any>) {
        withSingleThreadContext {
            internalBigPictureSender.trackCampaignInstall(context, appsFlyerUid, appFlyerMap)
        }
    }

    /**
     * Sends the AppsFlyer campaign install event.
     * @param [uid] - AppsFlyer uid.
     * @param [appFlyerMap] - Map of AppsFlyer data, may be null.
     */
    fun sendCampaignInstallAppsFlyer(uid: String, appFlyerMap: Map<String, Any>?) {
        withSingleThreadContext {
            internalBigPictureSender.trackCampaignInstallAppsFlyer(context, uid, appFlyerMap)
        }
    }

    fun sendClickOnMyVideos() {
        withSingleThreadContext {
            internalBigPictureSender.trackClickToShowMyVideos(context)
        }
    }

    fun sendClickOnAnalytics(location: String?) {
        withSingleThreadContext {
            internalBigPictureSender.trackClickToGoToAnalytics(context, location)
        }
    }

    fun sendClickOnTransferToLink(location: String) {
        withSingleThreadContext {
            internalBigPictureSender.trackClickOnTransferToLink(context, location)
        }
    }

    fun sendDraftRenameDialogSuccessFromDraftsList(title: String, vsid: String) {
        withSingleThreadContext {
            internalBigPictureSender.trackRenameSuccessFromSavedVideoList(context, title, vsid)
        }
    }

    fun sendEditVideoFromRateClicked(vsid: String, location: String) {
        withSingleThreadContext {
            internalBigPictureSender.trackClickToEdit(context, vsid, location)
        }
    }

    fun sendClickedOnShareLink(video: Video) {
        withSingleThreadContext {
            internalBigPictureSender.sendClickToShareLink(context, video)
        }
    }

    fun sendClickToCloseUploadVideoModal() {
        withSingleThreadContext {
            internalBigPictureSender.trackClickToCloseUploadVideoFromCreateViewModel(context)
        }
    }

    fun sendClickToDownloadVideo(origin: AnalyticsOrigin, video: Video, downloadAction: String) {
        withSingleThreadContext {
            internalBigPictureSender.sendClickPtsVideoDownload(origin, video, downloadAction, context)
        }
    }

    fun sendClickToCloseSignUpLogin(location: String?, via: AuthLocation?, joinOrLogin: JoinOrLogin?, flow: Flow?) {
        withSingleThreadContext {
            internalBigPictureSender.trackClickToCloseSignUpLogin(
                context, location, via, joinOrLogin, flow
            )
        }
    }

    /**
     * The selected flag is forwarded as is to the sender call for hiding new videos.
     */
    fun sendClickOnNewVideo(selected: Boolean) {
        withSingleThreadContext {
            internalBigPictureSender.trackClickToHideNewVideoFalse(context, selected)
        }
    }

    /**
     * The Privacy value is passed as the enum itself; toAnalyticsName is not applied here.
     */
    fun sendClickOnVideoPrivacyOption(location: String?, privacy: Privacy) {
        withSingleThreadContext {
            internalBigPictureSender.trackClickOnVideoPrivacyOption(context, location, privacy)
        }
    }

    // Every event is sent from a coroutine on the single-thread dispatcher scope.
    private fun withSingleThreadContext(
        block: suspend CoroutineScope.() -> Unit
    ) {
        // launch returns at once, so every public send method is fire-and-forget: callers get no
        // result and no error, and an event may still be pending when the caller moves on.
        scope.launch(block = block)
    }
}
