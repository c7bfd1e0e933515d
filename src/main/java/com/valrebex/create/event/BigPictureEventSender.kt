/*
 * Queues analytics events: each sending method of BigPictureEventSender launches a coroutine on a
 * scope built over an injected dispatcher, passes its arguments to a package-level send helper and
 * returns at once with Unit, so callers never wait for or see the send. The helpers are imported
 * under …Event aliases because inside the object a bare call such as sendVideoReady() would pick
 * the object's own member of that name instead of the helper. Most dependencies come from Koin
 * lazily, but the dispatcher is read while the object initializes, so Koin must already be started
 * when the object is first used. Two methods are plain lookups that send nothing, and the file
 * ends with the string constants for event names, payload keys and values.
 */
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

/**
 * A process-wide singleton that only launches work: every send method builds no payload itself
 * except sendEvent, which adds the session id before handing off.
 */
@Deprecated("Use EventSender instead")
object BigPictureEventSender : KoinComponent {

    /**
     * Resolved by the qualifier name, so a Koin module must register a CoroutineDispatcher under
     * exactly "SINGLE_THREAD_DISPATCHER" or the first use of this object fails.
     */
    private val singleThreadContext: CoroutineDispatcher by inject(named("SINGLE_THREAD_DISPATCHER"))
    /**
     * Built eagerly, so reading singleThreadContext here forces the lazy inject at object
     * initialization; no Job is passed, so CoroutineScope adds its own and every launch below
     * becomes a child of it.
     */
    private val scope: CoroutineScope = CoroutineScope(singleThreadContext)

    /**
     * Internal rather than private so code elsewhere in the module can read it; no method in this
     * object uses it directly.
     */
    internal val context: Context by inject()

    /**
     * Internal for the same reason as context; the send helpers receive none of these fields as
     * arguments.
     */
    internal val internalBigPictureSender: InternalBigPictureSender by inject()

    /**
     * The field name and its AccountViewModel type differ; go by the type when tracing its use.
     */
    internal val securePreferencesStateHolder: AccountViewModel by inject()

    /**
     * A Moshi built with no extra adapters, so it handles only the types Moshi supports out of the
     * box; it is created on first access of the object, not injected.
     */
    internal val moshi: Moshi = Moshi.Builder()
        .build()

    /**
     * Injected lazily like the other fields, so the repository is only fetched on first read.
     */
    internal val duplicatedTemplatesRepository: DuplicatedTemplatesRepository by inject()

    /**
     * Read by sendEvent inside its coroutine, so the session id recorded is the one current when
     * the block runs, not when the call was made.
     */
    internal val analyticsPrefStorage: AnalyticsPrefStorage by inject()

    /**
     * Expression body returns the Unit from withSingleThreadContext; all four arguments may be
     * null and flow defaults to null, so passing nulls is a normal case the helper must accept.
     */
    fun sendClickToSignUpLogin(location: String?, type: AuthProvider?, joinOrLogin: JoinOrLogin?, flow: Flow? = null) =
        withSingleThreadContext {
            clickToSignUpLoginEvent(location, type, joinOrLogin, flow)
        }

    /**
     * origin sits between two required parameters yet has a default, so callers that skip it must
     * name launchOrigin and later arguments.
     */
    fun sendScreenAppear(screenName: String, origin: AnalyticsOrigin? = null, launchOrigin: String?, flow: Flow? = null) = withSingleThreadContext {
        screenAppearEvent(screenName, origin, launchOrigin, flow)
    }

    /**
     * Only origin is required; screenName and flow default to null and reach the helper unchanged.
     */
    fun sendClickToCloseScreen(origin: AnalyticsOrigin, screenName: String? = null, flow: Flow? = null) = withSingleThreadContext {
        clickToCloseScreenEvent(origin, screenName, flow)
    }

    fun sendClickToCopyEmbedCode(vsid: String? = null) = withSingleThreadContext {
        clickToCopyEmbedCodeEvent(vsid)
    }

    /**
     * duration is nullable and passed through as given; no unit or range is enforced here.
     */
    fun sendScreenDisappear(screenName: String, duration: Int?, origin: AnalyticsOrigin?, launchOrigin: String?, flow: Flow? = null) = withSingleThreadContext {
        screenDisappearEvent(screenName, duration, origin, launchOrigin, flow)
    }

    /**
     * Delegates to launchSendLogin, which is neither imported nor a member, so it is a top-level
     * function of this same package.
     */
    fun sendLogin(type: String, flow: Flow?) = withSingleThreadContext {
        launchSendLogin(type, flow)
    }

    /**
     * authType is declared nullable but asserted with !! inside the launched block, so callers
     * must pass a non-null value; with the defaults a call means an automatic-false, successful
     * status with no error code.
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
            // The helper takes its arguments in a different order from this method's parameters
            // (errorCode before isAuto and isSuccess), so keep the positional order when editing.
            clientAuthStatusEvent(authType!!, authProvider, errorCode, isAuto, isSuccess, flow)
        }
    }

    /**
     * Same event as sendClientAuthStatus with isSuccess fixed to false and a non-null authType and
     * errorCode required, so no !! is needed.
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
     * Success variant: errorCode is fixed to null and isSuccess to true; flow has no default here,
     * so callers must pass it, even as null.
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
     * Synchronous, sends nothing. The when branches are checked in order, so a video for which
     * both isCreating() and isError() are true yields "saved_ellipsis_rendering"; a video with
     * neither yields "saved_ellipsis_done". The literals match CONTAINER_SAVED_ELLIPSIS_RENDERING,
     * SAVED_DELETE_BUTTON and SAVED_ELLIPSIS_DONE below.
     */
    fun getLocationForDeleteVideoEvent(video: Video): String {
        return when {
            video.isCreating() -> "saved_ellipsis_rendering"
            video.isError() -> "saved_delete_button"
            else -> "saved_ellipsis_done"
        }
    }

    /**
     * The payload map is handed over as is; if the caller mutates it later, the coroutine may read
     * the changed map, since nothing here copies it.
     */
    fun sendIntentQuestionsResult(payload: Map<String, Any?>) {
        withSingleThreadContext {
            launchSendIntentQuestionsResult(payload)
        }
    }

    /**
     * Arguments are passed positionally in the helper's order (biId, questionId, questionNumber),
     * which differs from this method's own order.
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

    /**
     * location and vsid are swapped relative to this method's parameters when passed to
     * launchSendCreateFromScratchClicked.
     */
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

    /**
     * isOkAction and location are reversed for the helper, so both orders must be kept in step
     * when either signature changes.
     */
    fun sendActionDeleteMovieNotification(isOkAction: Boolean, location: String) {
        withSingleThreadContext {
            actionDeleteMovieNotificationEvent(location, isOkAction)
        }
    }

    /**
     * score goes first and vsid second in the helper call, the reverse of this method's order.
     */
    fun sendRatingOption(vsid: String, score: String) {
        withSingleThreadContext {
            ratingOptionEvent(score, vsid)
        }
    }

    /**
     * Same reversal as sendRatingOption: selection first, then vsid.
     */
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

    /**
     * The helper takes location first, then option and video.
     */
    fun sendClickToSelectShareOption(option: ShareOption, video: Video, location: String) {
        withSingleThreadContext {
            clickToSelectShareOptionEvent(location, option, video)
        }
    }

    /**
     * Unlike sendSkipIntentQuestionsResult, this helper takes questionNumber before questionId, so
     * the two intent-question calls are not interchangeable.
     */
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
     * optOut and location are reversed for the helper.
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
     * The only method that edits a payload: it copies eventPayload into a new mutable map, so the
     * caller's map is left untouched, then sets the app session id and passes the copy with
     * eventVersion, which defaults to 1.
     */
    fun sendEvent(eventName: String, eventPayload: Map<String, Any?>, eventVersion: Int = 1) {
        withSingleThreadContext {
            val internalEventPayload = eventPayload.toMutableMap().also {
                // Assignment replaces any value the caller already put under
                // BiParams.FIELD_APP_SESSION_ID, so callers cannot override the session id.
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
     * Synchronous mapping used for payload values; the four literals equal the VALUE_PRIVACY_*
     * constants at the end of the file, and any other Privacy value maps to null, which callers
     * must handle.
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
     * All six values are forwarded unchanged and in the same order; loadingTimeInSec is a Float of
     * seconds as named, and error may be null, for example on success.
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
     * throwable defaults to null and is passed before downloadAction, the reverse of this method's
     * parameter order.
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

    /**
     * channel may be null and is forwarded as is.
     */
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
     * Here the map must be non-null, unlike sendCampaignInstallAppsFlyer, and it is passed before
     * the uid, the reverse of this method's order.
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
            // Same argument swap as sendCampaignInstall: map first, uid second, with the map
            // allowed to be null.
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

    /**
     * title and vsid keep their order here, unlike most vsid-taking methods in this object.
     */
    fun sendDraftRenameDialogSuccessFromDraftsList(title: String, vsid: String) {
        withSingleThreadContext {
            launchSendDraftRenameDialogSuccessFromDraftsList(title, vsid)
        }
    }

    /**
     * location and vsid are swapped for launchSendEditVideoFromRateClicked.
     */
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

    /**
     * via is an AuthLocation, not the AuthProvider used by sendClickToSignUpLogin, though both
     * methods also take location, joinOrLogin and flow.
     */
    fun sendClickToCloseSignUpLogin(location: String?, via: AuthLocation?, joinOrLogin: JoinOrLogin?, flow: Flow?) {
        withSingleThreadContext {
            clickToCloseSignUpLoginEvent(
                location, via, joinOrLogin, flow
            )
        }
    }

    fun sendClickOnNewVideo(selected: Boolean) {
        withSingleThreadContext {
            clickOnNewVideoEvent(selected)
        }
    }

    /**
     * privacy is passed as the Privacy value itself; the helper receives no string from
     * toAnalyticsName here.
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
        // The Job returned by launch is discarded, so callers can neither wait for nor cancel a
        // send, and any exception thrown by a helper surfaces in the scope, not at the call site.
        scope.launch(block = block)
    }
}

/**
 * Constants marked private are visible only within this file; the public ones can be used from the
 * rest of the module and beyond.
 */
private const val ACTION_CREATE = "create"
const val ACTION_LOGIN_GUEST = "guest"
const val ACTION_LOGIN_NON_GUEST = "logged_in"
/**
 * The APP_FLYER_* strings form their own group, separate from the KEY_* names; several share a
 * value with a KEY_* constant (adset, adgroup, adgroup_id, campaign, campaign_id) while others
 * differ, such as "clickid" versus KEY_CLICK_ID "click_id".
 */
const val APP_FLYER_ADSET = "adset"
const val APP_FLYER_AD_GROUP = "adgroup"
const val APP_FLYER_AD_GROUP_ID = "adgroup_id"
const val APP_FLYER_AF_AD = "af_ad"
const val APP_FLYER_AF_ADSET_ID = "af_adset_id"
const val APP_FLYER_AF_AD_ID = "af_ad_id"
const val APP_FLYER_AF_AD_TYPE = "af_ad_type"
const val APP_FLYER_AF_CHANNEL = "af_channel"
const val APP_FLYER_AF_KEYWORDS = "af_keywords"
const val APP_FLYER_AF_MESSAGE = "af_message"
/**
 * Two distinct keys, "af_siteid" and "af_site_id", are both defined; they differ by one underscore
 * and are not aliases of each other.
 */
const val APP_FLYER_AF_SITEID = "af_siteid"
const val APP_FLYER_AF_SITE_ID = "af_site_id"
const val APP_FLYER_AF_STATUS = "af_status"
const val APP_FLYER_CAMPAIGN = "campaign"
const val APP_FLYER_CAMPAIGN_ID = "campaign_id"
const val APP_FLYER_CLICK_DATE = "click_date"
const val APP_FLYER_CLICK_ID = "clickid"
const val APP_FLYER_CLICK_TS = "click_ts"
const val APP_FLYER_FIRST_LAUNCH_DATE = "first_launch_date"
const val APP_FLYER_FIRST_LAUNCH_TS = "first_launch_ts"
/**
 * APP_FLYER_INSTALL_TIME is "install_time" while KEY_INSTALL_TS is "install_ts", so the two names
 * are not interchangeable.
 */
const val APP_FLYER_INSTALL_TIME = "install_time"
const val APP_FLYER_IS_RETARGETING = "is_retargeting"
const val APP_FLYER_MEDIA_SOURCE = "media_source"
const val CONTAINER_DELETION_DIALOG = "deletion_dialog"
const val CONTAINER_DRAFTS_PAGE = "drafts"
const val CONTAINER_ELLIPSIS_SVV_BOTTOM_BAR = "svv_screen_bottom_bar"
const val CONTAINER_ELLIPSIS_SVV_TOP_BAR = "svv_screen_top_bar"
const val CONTAINER_INTENT_SCREEN = "intent_question_modal"
const val CONTAINER_LOGIN_PAGE = "login_screen"
const val CONTAINER_PREVIEW_SCREEN = "preview_screen"
private const val CONTAINER_RATING_LAYER = "rating_layer"
/**
 * Same text as the first branch of getLocationForDeleteVideoEvent, which uses the literal rather
 * than this constant, so a change here does not reach that method.
 */
const val CONTAINER_SAVED_ELLIPSIS_RENDERING = "saved_ellipsis_rendering"
const val CONTAINER_SHARE_VIMEO_LINK = "share_vimeo_link_menu"
const val CONTAINER_SIGN_UP = "signup"
const val CONTAINER_VIEW_PAGE_ELLIPSES = "view_page_ellipses"
const val CONTAINER_WELCOME = "welcome"
private const val CTA_DELETE = "delete"
const val CTA_LEARN_MORE = "learn_more"
const val CTA_OK = "ok"
private const val DEFAULT_STRING_VALUE = "-"
/**
 * Event names are not uniform: some carry a dotted prefix, some a different dotted prefix, and
 * some none, so each is written out in full and must be copied exactly.
 */
private const val EVENT_APP_GOES_TO_FOREGROUND = "vimeo.app_goes_to_foreground"
private const val EVENT_CAMPAIGN_INSTALL = "campaign_install"
private const val EVENT_CAMPAIGN_INSTALL_APPSFLYER = "campaign_install_appsflyer"
private const val EVENT_CLICK_INTENT_QUESTIONS_ANSWER = "click_on_intent_answer_in_intent_question_modal"
private const val EVENT_CLICK_INTENT_QUESTIONS_SKIP = "click_to_skip_intent_question_modal"
private const val EVENT_CLICK_ON_ANALYTICS = "vimeo.click_on_analytics"
private const val EVENT_CLICK_ON_MY_VIDEOS = "click_on_my_videos"
private const val EVENT_CLICK_ON_NEW_VIDEO = "vimeo.click_on_new_video"
private const val EVENT_CLICK_ON_RATING_OPTION = "click_on_rating_option"
private const val EVENT_CLICK_ON_RENAME_VIDEO = "vimeo.click_on_rename_video"
private const val EVENT_CLICK_ON_REPLAY_BUTTON = "click_on_replay_button"
private const val EVENT_CLICK_ON_SHARE_LINK = "vimeo.click_on_share_link"
private const val EVENT_CLICK_ON_TRANSFER_TO_LINK = "vimeo.click_on_transfer_to_link"
private const val EVENT_CLICK_ON_VIDEO_PRIVACY_OPTION = "vimeo.click_on_video_privacy_option"
private const val EVENT_CLICK_OUTSIDE_OF_RATING_LAYER = "vimeo.click_outside_of_rating_layer"
private const val EVENT_CLICK_PTS = "click_on_publish_to_social"
private const val EVENT_CLICK_SIGN_UP_LOGIN = "vimeo.click_to_signup_login"
private const val EVENT_CLICK_TO_CLOSE_SCREEN = "vimeo.click_to_close_screen"
private const val EVENT_CLICK_TO_CLOSE_SIGN_UP_LOGIN = "vimeo.click_to_close_signup_login_screen"
private const val EVENT_CLICK_TO_CLOSE_TITLE_DIALOG = "click_to_close_or_skip_name_modal"
private const val EVENT_CLICK_TO_CLOSE_UPLOAD_VIDEO_MODAL = "click_to_close_upload_video_modal"
private const val EVENT_CLICK_TO_COPY_EMBED_CODE = "vimeo.click_to_copy_embed_code"
private const val EVENT_CLICK_TO_GIVE_FEEDBACK = "click_to_give_feedback"
private const val EVENT_CLICK_TO_POP_THE_OPT_OUT_NATIVE_POPUP = "vimeo_create.click_to_pop_the_opt_out_native_popup"
private const val EVENT_CLICK_TO_RATE_US_ON_STORE = "click_to_rate_us_on_the_store"
private const val EVENT_CLICK_TO_SELECT_SHARE_OPTION = "vimeo_create.click_to_select_share_option"
private const val EVENT_CLICK_TO_SUBMIT_FEEDBACK = "click_to_submit_feedback"
private const val EVENT_CLICK_UPGRADE_BUTTON = "click_upgrade_icon"
private const val EVENT_CLICK_VIDEO_DOWNLOAD = "click_to_download_video"
/**
 * One of the few public event names, along with EVENT_VIEW_UPSELL, so code outside this file may
 * depend on its exact value.
 */
const val EVENT_CLIENT_AUTH_STATUS = "vimeo.client_authentication_status"
private const val EVENT_CREATE_FROM_SCRATCH_CLICK = "click_to_create_from_scratch"
private const val EVENT_EDIT_VIDEO_CLICK = "click_to_edit_video"
private const val EVENT_LOGIN = "login"
private const val EVENT_PREVIEW_DRAFT_CLICKED = "click_to_preview_draft"
private const val EVENT_SCREEN_APPEAR = "screen_appear"
private const val EVENT_SCREEN_DISAPPEAR = "screen_disappear"
private const val EVENT_UPDATE_NEW_TITLE = "update_new_title"
private const val EVENT_VIDEO_DOWNLOADED = "video_downloaded"
private const val EVENT_VIDEO_PLAYER_LOADING_FINISHED = "vimeo.video_player_loading_finished"
private const val EVENT_VIDEO_PLAYER_LOADING_STARTED = "vimeo.video_player_loading_started"
private const val EVENT_VIDEO_READY = "video_ready"
private const val EVENT_VIEW_INTENT_QUESTIONS = "vimeo_create.view_intent_question_modal"
const val EVENT_VIEW_UPSELL = "view_an_upsell"
private const val EVENT_VIEW_VIDEO_RATE_LAYER = "view_rate_layer"
/**
 * The KEY_* names are payload field names; public ones such as KEY_LOCATION and KEY_VSID may be
 * used outside this file, so renaming their values affects every place that reads them.
 */
private const val KEY_AD = "ad"
private const val KEY_ADSET = "adset"
private const val KEY_ADSET_ID = "adset_id"
private const val KEY_ADVERTISING_ID = "advertising_id"
private const val KEY_AD_GROUP = "adgroup"
private const val KEY_AD_GROUP_ID = "adgroup_id"
private const val KEY_AD_ID = "ad_id"
private const val KEY_AD_TYPE = "ad_type"
/**
 * These two keep the same value as APP_FLYER_AF_MESSAGE and APP_FLYER_AF_SITEID, unlike most KEY_*
 * names, which drop the "af_" prefix.
 */
private const val KEY_AF_MESSAGE = "af_message"
private const val KEY_AF_SITEID = "af_siteid"
const val KEY_ANSWER_ID = "answer_id"
const val KEY_ANSWER_NUMBER = "answer_num"
private const val KEY_APPSFLYER_JSON = "appsflyer_parameters_json"
private const val KEY_APPSFLYER_UID = "appsflyer_uid"
const val KEY_ATTEMPT_NUM = "attempt_num"
private const val KEY_ATTRIBUTION_STATUS = "attribution_status"
const val KEY_AUTH_PROVIDER = "auth_provider"
const val KEY_AUTH_TYPE = "auth_type"
const val KEY_BI_ID = "bi_id"
private const val KEY_CAMPAIGN = "campaign"
private const val KEY_CAMPAIGN_ID = "campaign_id"
private const val KEY_CHANNEL = "channel"
private const val KEY_CLICK_DATE = "click_date"
private const val KEY_CLICK_ID = "click_id"
private const val KEY_CLICK_TS = "click_ts"
private const val KEY_CLIP_ID = "clip_id"
const val KEY_CONTEXTUAL_LINE = "contextual_line"
private const val KEY_CTA = "cta"
private const val KEY_DOWNLOAD_ACTION = "download_action"
const val KEY_DURATION = "duration"
private const val KEY_ERROR = "error"
const val KEY_ERROR_CODE = "error_code"
const val KEY_ERROR_DOMAIN = "error_domain"
private const val KEY_FAILURE = "failure"
private const val KEY_FIRST_LAUNCH_DATE = "first_launch_date"
private const val KEY_FIRST_LAUNCH_TS = "first_launch_ts"
/**
 * KEY_FLOW is public, matching the flow parameter that many methods above pass through.
 */
const val KEY_FLOW = "flow"
private const val KEY_INSTALL_TS = "install_ts"
private const val KEY_IS_ANY_RESOLUTION_AVAILABLE = "is_any_resolution_available"
const val KEY_IS_AUTO = "is_auto"
const val KEY_IS_FALLBACK = "is_fallback"
private const val KEY_IS_INSTANT_PLAYBACK = "is_instant_playback"
const val KEY_IS_LAST_ATTEMPT = "is_last_attempt"
private const val KEY_IS_RETARGETING = "is_retargeting"
private const val KEY_IS_SELECTED = "is_selected"
const val KEY_IS_VIMEO_APP_INSTALLED = "is_vimeo_app_installed"
private const val KEY_JOIN_OR_LOGIN = "join_or_login"
private const val KEY_KEYWORDS = "keywords"
private const val KEY_LAYOUT_ID = "layout_id"
private const val KEY_LOADING_TIME = "loading_time"
const val KEY_LOCATION = "location"
private const val KEY_MEDIA_SOURCE = "media_source"
private const val KEY_ORIGIN_FROM = "origin_from"
const val KEY_PATH = "path"
private const val KEY_PRIVACY_LEVEL = "privacy_level"
private const val KEY_PRIVACY_OPTION = "privacy_option"
const val KEY_QUESTION_ID = "question_id"
const val KEY_QUESTION_NUMBER = "question_num"
private const val KEY_RATING_SELECTION = "rating_selection"
private const val KEY_RESOLUTION = "resolution"
private const val KEY_SCREEN_NAME = "screen_name"
private const val KEY_SELECTION = "selection"
private const val KEY_SHARE_OPTION = "share_option"
private const val KEY_SITE_ID = "site_id"
const val KEY_STATUS = "status"
private const val KEY_SUCCESS = "success"
private const val KEY_TEMPLATE_NAME = "template_name"
private const val KEY_TEST_LAYOUT = "test_layout"
const val KEY_THIRD_PARTY_INTEGRATION = "third_party_integration"
private const val KEY_TITLE = "title"
private const val KEY_TYPE = "type"
private const val KEY_VIA = "via"
private const val KEY_VIDEO_ID = "video_id"
private const val KEY_VIDEO_STATUS = "video_status"
const val KEY_VSID = "vsid"
/**
 * The NOTIFICATION_NAME_* strings are file-private, so only code in this file can refer to them by
 * name.
 */
private const val NOTIFICATION_NAME_CA_OPT_OUT = "california_opt_out"
private const val NOTIFICATION_NAME_DELETE_MOVIE = "delete"
private const val NOTIFICATION_NAME_TWO_ACTIVE_SUBSCRIPTIONS = "two_active_subscriptions_notification"
private const val NOTIFICATION_NAME_VIDEO_LIMIT = "new_video_limit"
/**
 * Same text as the second and third results of getLocationForDeleteVideoEvent; that method uses
 * its own literals, so the two must be changed together.
 */
const val SAVED_DELETE_BUTTON = "saved_delete_button"
const val SAVED_ELLIPSIS_DONE = "saved_ellipsis_done"
/**
 * These equal the strings returned by toAnalyticsName, which does not reference them; changing one
 * side without the other makes the values disagree.
 */
private const val VALUE_PRIVACY_ANYBODY = "anybody"
private const val VALUE_PRIVACY_DISABLE = "disable"
private const val VALUE_PRIVACY_NOBODY = "nobody"
private const val VALUE_PRIVACY_UNLISTED = "unlisted"
