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
import com.valrebex.create.event.sendActionDeleteMovieNotification as actionDeleteMovieNotificationEvent
import com.valrebex.create.event.sendAppGoesToForeground as appGoesToForegroundEvent
import com.valrebex.create.event.sendCampaignInstall as campaignInstallEvent
import com.valrebex.create.event.sendCampaignInstallAppsFlyer as campaignInstallAppsFlyerEvent
import com.valrebex.create.event.sendClickOnAnalytics as clickOnAnalyticsEvent
import com.valrebex.create.event.sendClickOnMyVideos as clickOnMyVideosEvent
import com.valrebex.create.event.sendClickOnNewVideo as clickOnNewVideoEvent
import com.valrebex.create.event.sendClickOnTransferToLink as clickOnTransferToLinkEvent
import com.valrebex.create.event.sendClickOnVideoPrivacyOption as clickOnVideoPrivacyOptionEvent
import com.valrebex.create.event.sendClickOptOutNativePopup as clickOptOutNativePopupEvent
import com.valrebex.create.event.sendClickOutsideOfRatingLayer as clickOutsideOfRatingLayerEvent
import com.valrebex.create.event.sendClickPublishToSocial as clickPublishToSocialEvent
import com.valrebex.create.event.sendClickToCloseScreen as clickToCloseScreenEvent
import com.valrebex.create.event.sendClickToCloseSignUpLogin as clickToCloseSignUpLoginEvent
import com.valrebex.create.event.sendClickToCloseUploadVideoModal as clickToCloseUploadVideoModalEvent
import com.valrebex.create.event.sendClickToCopyEmbedCode as clickToCopyEmbedCodeEvent
import com.valrebex.create.event.sendClickToDownloadVideo as clickToDownloadVideoEvent
import com.valrebex.create.event.sendClickToRateUsOnStore as clickToRateUsOnStoreEvent
import com.valrebex.create.event.sendClickToRenameVideo as clickToRenameVideoEvent
import com.valrebex.create.event.sendClickToSelectShareOption as clickToSelectShareOptionEvent
import com.valrebex.create.event.sendClickToSignUpLogin as clickToSignUpLoginEvent
import com.valrebex.create.event.sendClickedOnOptOutNativePopup as clickedOnOptOutNativePopupEvent
import com.valrebex.create.event.sendClickedOnShareLink as clickedOnShareLinkEvent
import com.valrebex.create.event.sendClickedOnSubscriptionConflict as clickedOnSubscriptionConflictEvent
import com.valrebex.create.event.sendClientAuthStatus as clientAuthStatusEvent
import com.valrebex.create.event.sendPreviewDraftClicked as previewDraftClickedEvent
import com.valrebex.create.event.sendRatingOption as ratingOptionEvent
import com.valrebex.create.event.sendReplayButtonClicked as replayButtonClickedEvent
import com.valrebex.create.event.sendScreenAppear as screenAppearEvent
import com.valrebex.create.event.sendScreenDisappear as screenDisappearEvent
import com.valrebex.create.event.sendSkipIntentQuestionsResult as skipIntentQuestionsResultEvent
import com.valrebex.create.event.sendSubmitFeedback as submitFeedbackEvent
import com.valrebex.create.event.sendUpgradeButtonClick as upgradeButtonClickEvent
import com.valrebex.create.event.sendVideoDownloaded as videoDownloadedEvent
import com.valrebex.create.event.sendVideoLimitNotificationClicked as videoLimitNotificationClickedEvent
import com.valrebex.create.event.sendVideoLimitNotificationShown as videoLimitNotificationShownEvent
import com.valrebex.create.event.sendVideoPlayerLoadingFinished as videoPlayerLoadingFinishedEvent
import com.valrebex.create.event.sendVideoPlayerLoadingStarted as videoPlayerLoadingStartedEvent
import com.valrebex.create.event.sendVideoRateIsShown as videoRateIsShownEvent
import com.valrebex.create.event.sendVideoReady as videoReadyEvent
import com.valrebex.create.event.sendViewDeleteMovieNotification as viewDeleteMovieNotificationEvent
import com.valrebex.create.event.sendViewIntentQuestion as viewIntentQuestionEvent
import com.valrebex.create.event.sendViewSubscriptionConflictNotification as viewSubscriptionConflictNotificationEvent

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
    internal val context: Context by inject()

    internal val internalBigPictureSender: InternalBigPictureSender by inject()

    /**
     * Injected but not used by any method here.
     */
    internal val securePreferencesStateHolder: AccountViewModel by inject()

    /**
     * A plain Moshi with no adapters added; it is not used by any method here.
     */
    internal val moshi: Moshi = Moshi.Builder()
        .build()

    /**
     * Injected but not used by any method here.
     */
    internal val duplicatedTemplatesRepository: DuplicatedTemplatesRepository by inject()

    internal val analyticsPrefStorage: AnalyticsPrefStorage by inject()

    fun sendClickToSignUpLogin(location: String?, type: AuthProvider?, joinOrLogin: JoinOrLogin?, flow: Flow? = null) =
        withSingleThreadContext {
            clickToSignUpLoginEvent(location, type, joinOrLogin, flow)
        }

    /**
     * launchOrigin has no default, so it must always be passed, even as null.
     */
    fun sendScreenAppear(screenName: String, origin: AnalyticsOrigin? = null, launchOrigin: String?, flow: Flow? = null) = withSingleThreadContext {
        screenAppearEvent(screenName, origin, launchOrigin, flow)
    }

    fun sendClickToCloseScreen(origin: AnalyticsOrigin, screenName: String? = null, flow: Flow? = null) = withSingleThreadContext {
        clickToCloseScreenEvent(origin, screenName, flow)
    }

    fun sendClickToCopyEmbedCode(vsid: String? = null) = withSingleThreadContext {
        clickToCopyEmbedCodeEvent(vsid)
    }

    /**
     * duration may be null, and it is passed on to the sender as given.
     */
    fun sendScreenDisappear(screenName: String, duration: Int?, origin: AnalyticsOrigin?, launchOrigin: String?, flow: Flow? = null) = withSingleThreadContext {
        screenDisappearEvent(screenName, duration, origin, launchOrigin, flow)
    }

    fun sendLogin(type: String, flow: Flow?) = withSingleThreadContext {
        launchSendLogin(type, flow)
    }

    /**
     * Private and unused by the public methods below, which call the sender directly with a fixed
     * isSuccess; with the defaults alone it reports a success with no error code.
     */
    internal fun sendClientAuthStatus(
        isAuto: Boolean = false,
        authProvider: AuthProvider? = null,
        authType: AuthType?,
        isSuccess: Boolean = true,
        errorCode: Int? = null,
        flow: Flow? = null
    ) {
        withSingleThreadContext {
            clientAuthStatusEvent(authType!!, authProvider, errorCode, isAuto, isSuccess, flow)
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
            clientAuthStatusEvent(authType, authProvider, errorCode, isAuto, false, flow)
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
            clientAuthStatusEvent(authType, authProvider, null, isAuto, true, flow)
        }
    }

    /**
     * Order matters: a video that is both creating and in error reports the rendering location,
     * because isCreating is checked first.
     */
    fun getLocationForDeleteVideoEvent(video: Video): String {
        return when {
            video.isCreating() -> "saved_ellipsis_rendering"
            video.isError() -> "saved_delete_button"
            else -> "saved_ellipsis_done"
        }
    }

    /**
     * The trailing false is passed on unchanged to the sender for every result sent through this
     * method.
     */
    fun sendIntentQuestionsResult(payload: Map<String, Any?>) {
        withSingleThreadContext {
            launchSendIntentQuestionsResult(payload)
        }
    }

    /**
     * The skip result is always tagged with the create-cancel value from BiParams, whatever the
     * question was.
     */
    fun sendSkipIntentQuestionsResult(questionId: String, questionNumber: Int, biId: String?) {
        withSingleThreadContext {
            skipIntentQuestionsResultEvent(biId, questionId, questionNumber)
        }
    }

    fun sendVideoReady() {
        withSingleThreadContext {
            videoReadyEvent()
        }
    }

    fun sendCreateFromScratchClicked(vsid: String, location: String) {
        withSingleThreadContext {
            launchSendCreateFromScratchClicked(location, vsid)
        }
    }

    fun sendPreviewDraftClicked() {
        withSingleThreadContext {
            previewDraftClickedEvent()
        }
    }

    fun sendDraftsEditVideoClicked(vsid: String) {
        withSingleThreadContext {
            launchSendDraftsEditVideoClicked(vsid)
        }
    }

    fun sendActionDeleteMovieNotification(isOkAction: Boolean, location: String) {
        withSingleThreadContext {
            actionDeleteMovieNotificationEvent(location, isOkAction)
        }
    }

    fun sendRatingOption(vsid: String, score: String) {
        withSingleThreadContext {
            ratingOptionEvent(score, vsid)
        }
    }

    fun sendSubmitFeedback(vsid: String, selection: String) {
        withSingleThreadContext {
            submitFeedbackEvent(selection, vsid)
        }
    }

    fun sendVideoRateIsShown(vsid: String) {
        withSingleThreadContext {
            videoRateIsShownEvent(vsid)
        }
    }

    fun sendViewDeleteMovieNotification(location: String) {
        withSingleThreadContext {
            viewDeleteMovieNotificationEvent(location)
        }
    }

    fun sendClickToSelectShareOption(option: ShareOption, video: Video, location: String) {
        withSingleThreadContext {
            clickToSelectShareOptionEvent(location, option, video)
        }
    }

    fun sendViewIntentQuestion(questionId: String, questionNumber: Int, biId: String?) {
        withSingleThreadContext {
            viewIntentQuestionEvent(biId, questionNumber, questionId)
        }
    }

    fun sendOptOutNativePopupShown(location: String) {
        withSingleThreadContext {
            launchSendOptOutNativePopupShown(location)
        }
    }

    fun sendClickOptOutNativePopup(location: String) {
        withSingleThreadContext {
            clickOptOutNativePopupEvent(location)
        }
    }

    /**
     * optOut picks which of the two popup events is sent; exactly one is sent per call.
     */
    fun sendClickedOnOptOutNativePopup(optOut: Boolean, location: String) {
        withSingleThreadContext {
            clickedOnOptOutNativePopupEvent(location, optOut)
        }
    }

    fun sendUpgradeButtonClick(location: String) {
        withSingleThreadContext {
            upgradeButtonClickEvent(location)
        }
    }

    /**
     * eventVersion defaults to 1; pass a higher value only when the payload shape for this
     * eventName has changed.
     */
    fun sendEvent(eventName: String, eventPayload: Map<String, Any?>, eventVersion: Int = 1) {
        withSingleThreadContext {
            // The caller's map is copied before the session id is added, so the caller's own map
            // is left unchanged and a caller key with the same name is overwritten.
            val internalEventPayload = eventPayload.toMutableMap().also {
                // The session id is read when the coroutine runs, not when sendEvent is called, so
                // a session change in between tags the event with the newer id.
                it[BiParams.FIELD_APP_SESSION_ID] = analyticsPrefStorage.getAppSessionId()
            }
            launchSendEvent(eventName, internalEventPayload, eventVersion)
        }
    }

    fun sendAppGoesToForeground() {
        withSingleThreadContext {
            appGoesToForegroundEvent()
        }
    }

    /**
     * Returns null for any Privacy value not listed, so callers must handle a missing analytics
     * name rather than assume every value maps.
     */
    fun toAnalyticsName(privacy: Privacy): String? {
        return when (privacy) {
            Privacy.ANYBODY -> "anybody"
            Privacy.DISABLE -> "disable"
            Privacy.UNLISTED -> "unlisted"
            Privacy.NOBODY -> "nobody"
            else -> null
        }
    }

    fun sendVideoLimitNotificationClicked(cta: Cta) {
        withSingleThreadContext {
            videoLimitNotificationClickedEvent(cta)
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
            videoPlayerLoadingFinishedEvent(
                video,
                isSuccess,
                loadingTimeInSec,
                error,
                attemptNum,
                isLastAttempt
            )
        }
    }

    fun sendVideoPlayerLoadingStarted(video: Video) {
        withSingleThreadContext {
            videoPlayerLoadingStartedEvent(video)
        }
    }

    fun sendViewSubscriptionConflictNotification(location: String?) {
        withSingleThreadContext {
            viewSubscriptionConflictNotificationEvent(location)
        }
    }

    fun sendClickedOnSubscriptionConflict(location: String?, cta: String) {
        withSingleThreadContext {
            clickedOnSubscriptionConflictEvent(location, cta)
        }
    }

    fun sendVideoLimitNotificationShown() {
        withSingleThreadContext {
            videoLimitNotificationShownEvent()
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
            videoDownloadedEvent(
                origin, video, width, height, status, throwable, downloadAction
            )
        }
    }

    fun sendClickPublishToSocial(
        origin: AnalyticsOrigin, video: Video,
        channel: PublishToSocialChannel?, isInstantPlayback: Boolean
    ) {
        withSingleThreadContext {
            clickPublishToSocialEvent(
                origin, video, channel, isInstantPlayback
            )
        }
    }

    fun sendClickOutsideOfRatingLayer(vsid: String, location: String) {
        withSingleThreadContext {
            clickOutsideOfRatingLayerEvent(vsid, location)
        }
    }

    fun sendDraftRenameDialogClosed() {
        withSingleThreadContext {
            launchSendDraftRenameDialogClosed()
        }
    }

    fun sendClickToRenameVideo(location: String) {
        withSingleThreadContext {
            clickToRenameVideoEvent(location)
        }
    }

    fun sendFeedback(vsid: String, cta: String) {
        withSingleThreadContext {
            launchSendFeedback(cta, vsid)
        }
    }

    fun sendClickToRateUsOnStore(vsid: String) {
        withSingleThreadContext {
            clickToRateUsOnStoreEvent(vsid)
        }
    }

    fun sendReplayButtonClicked(vsid: String) {
        withSingleThreadContext {
            replayButtonClickedEvent(vsid)
        }
    }

    /**
     * Unlike sendCampaignInstallAppsFlyer, this takes a non-null map, so callers with no data must
     * use that method instead.
     */
    fun sendCampaignInstall(appsFlyerUid: String, appFlyerMap: Map<String, Any>) {
        withSingleThreadContext {
            campaignInstallEvent(appFlyerMap, appsFlyerUid)
        }
    }

    /**
     * Sends the AppsFlyer campaign install event.
     * @param [uid] - AppsFlyer uid.
     * @param [appFlyerMap] - Map of AppsFlyer data, may be null.
     */
    fun sendCampaignInstallAppsFlyer(uid: String, appFlyerMap: Map<String, Any>?) {
        withSingleThreadContext {
            campaignInstallAppsFlyerEvent(appFlyerMap, uid)
        }
    }

    fun sendClickOnMyVideos() {
        withSingleThreadContext {
            clickOnMyVideosEvent()
        }
    }

    fun sendClickOnAnalytics(location: String?) {
        withSingleThreadContext {
            clickOnAnalyticsEvent(location)
        }
    }

    fun sendClickOnTransferToLink(location: String) {
        withSingleThreadContext {
            clickOnTransferToLinkEvent(location)
        }
    }

    fun sendDraftRenameDialogSuccessFromDraftsList(title: String, vsid: String) {
        withSingleThreadContext {
            launchSendDraftRenameDialogSuccessFromDraftsList(title, vsid)
        }
    }

    fun sendEditVideoFromRateClicked(vsid: String, location: String) {
        withSingleThreadContext {
            launchSendEditVideoFromRateClicked(location, vsid)
        }
    }

    fun sendClickedOnShareLink(video: Video) {
        withSingleThreadContext {
            clickedOnShareLinkEvent(video)
        }
    }

    fun sendClickToCloseUploadVideoModal() {
        withSingleThreadContext {
            clickToCloseUploadVideoModalEvent()
        }
    }

    fun sendClickToDownloadVideo(origin: AnalyticsOrigin, video: Video, downloadAction: String) {
        withSingleThreadContext {
            clickToDownloadVideoEvent(origin, video, downloadAction)
        }
    }

    fun sendClickToCloseSignUpLogin(location: String?, via: AuthLocation?, joinOrLogin: JoinOrLogin?, flow: Flow?) {
        withSingleThreadContext {
            clickToCloseSignUpLoginEvent(
                location, via, joinOrLogin, flow
            )
        }
    }

    /**
     * The selected flag is forwarded as is to the sender call for hiding new videos.
     */
    fun sendClickOnNewVideo(selected: Boolean) {
        withSingleThreadContext {
            clickOnNewVideoEvent(selected)
        }
    }

    /**
     * The Privacy value is passed as the enum itself; toAnalyticsName is not applied here.
     */
    fun sendClickOnVideoPrivacyOption(location: String?, privacy: Privacy) {
        withSingleThreadContext {
            clickOnVideoPrivacyOptionEvent(location, privacy)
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
