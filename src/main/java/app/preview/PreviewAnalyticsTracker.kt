/*
 * Turns draft-preview UI actions and player callbacks into analytics events sent through the event
 * sender. setPreviewData stores the video id and origins that every event reads, so events sent
 * before it carry a null video id. reset clears them between previews. Player status changes are
 * recorded in a LiveData holder so that replays can be told apart from first plays, and so that a
 * finished video reports full progress. updateProgress supplies the view rate that the close and
 * safe-preview events carry.
 */
package app.preview

import androidx.lifecycle.MutableLiveData
import app.extractor.requireValue
import app.analytics.dialog.UpgradeBannerType
import app.video.player.VideoPlayer
import app.video.player.VideoPlayer.PlaybackStatus
import com.beldarex.analytics.EventSender
import com.beldarex.analytics.event.notification.ClickedOnNotificationEvent
import com.beldarex.analytics.event.notification.ViewNotificationEvent
import com.beldarex.presentation.util.StoryboardOriginRepository
import com.valrebex.create.event.AnalyticsUpsellOrigin
import com.valrebex.create.event.VimeoUpsellOrigin
import com.valrebex.create.event.model.ClickToClosePreviewModalEvent
import com.valrebex.create.event.model.ClickToEditVideoEvent
import com.valrebex.create.event.model.ClickToOpenPreviewEvent
import com.valrebex.create.event.model.ClickToPauseAndPlayEvent
import com.valrebex.create.event.model.ClickWatermarkToggleEvent
import com.valrebex.create.event.model.PlayerState
import com.valrebex.create.event.model.SafePreviewFromEditorEvent
import com.valrebex.create.event.model.ViewPreviewModalEvent

internal class PreviewAnalyticsTracker(
    private val analyticEventSender: EventSender,
    private val originRepository: StoryboardOriginRepository
) : PreviewAnalytics {

    /**
     * Kept inside the LiveData and changed in place rather than by setting a new value.
     */
    private data class ExtendedPlayerState(
        var playedAtLeastOnce: Boolean = false,
        var currentPlayerState: VideoPlayer.PlaybackStatus = VideoPlayer.PlaybackStatus.IDLE
    )

    /**
     * Starts as IDLE and not yet played, so the first STARTED sends PLAY.
     */
    private val playerStateLiveData = MutableLiveData(ExtendedPlayerState())

    /**
     * Fraction of the video watched, as last set by updateProgress.
     */
    private var progress = 0.0
    private var videoId: String? = null
    private var previewOrigin: String? = null
    private var fallbackOrigin: String? = null
    /**
     * Set once and never cleared by reset, so the banner view event goes out at most once per
     * tracker.
     */
    private var bannerShown = false
    /**
     * Guards onPreviewOpened so that its two events go out once per preview; reset clears it.
     */
    private var previewModalOpened = false

    override fun onBannerViewed() {
        if (!bannerShown) {
            bannerShown = true
            ViewNotificationEvent(
                notificationName = UpgradeBannerType.DRAFT_PREVIEW_UPGRADE_BANNER,
                location = VimeoUpsellOrigin.DraftPreview.analyticsName,
                vsid = videoId,
                flow = "video_ready"
            ).also(analyticEventSender::send)
        }
    }

    override fun onUpgradeBannerClicked() {
        ClickedOnNotificationEvent(
            vsid = videoId,
            notificationName = UpgradeBannerType.DRAFT_PREVIEW_UPGRADE_BANNER,
            cta = "upgrade",
            location = VimeoUpsellOrigin.DraftPreview.analyticsName,
            flow = "video_ready"
        ).also(analyticEventSender::send)
    }

    override fun onWatermarkToggleClicked() {
        ClickWatermarkToggleEvent(
            vsid = videoId,
            location = AnalyticsUpsellOrigin.DraftPreview.analyticsName
        ).also(analyticEventSender::send)
    }

    override fun sendClickToClosePreview() {
        ClickToClosePreviewModalEvent(
            vsid = videoId,
            viewRate = getVideoProgress(),
            state = "preview"
        ).also(analyticEventSender::send)
    }

    /**
     * The flow prefers the storyboard origin stored for this video and falls back to
     * fallbackOrigin when there is no id or no stored origin.
     */
    override fun sendSafePreview() {
        SafePreviewFromEditorEvent(
            vsid = videoId,
            viewRate = getVideoProgress(),
            flow = (videoId?.let(originRepository::getStoryboardOriginOf))?.stringValue ?: fallbackOrigin
        ).also(analyticEventSender::send)
    }

    /**
     * Maps the new status to a play or pause cta, sends it if there is one, and records the status
     * for the next call.
     */
    override fun onPlayerStateChanged(state: VideoPlayer.PlaybackStatus) {
        when (state) {
            // Finishing sends no event; it only marks that the end was reached, which makes
            // getVideoProgress report 100.
            PlaybackStatus.FINISHED -> {
                playerStateLiveData.requireValue().playedAtLeastOnce = true
                null
            }
            PlaybackStatus.PAUSED -> PlayerState.PAUSE.value
            // A start right after a finish counts as a replay: FINISHED then STARTED sends
            // RE_PLAY, while PAUSED then STARTED sends PLAY.
            PlaybackStatus.STARTED ->
                (if (playerStateLiveData.requireValue().currentPlayerState == PlaybackStatus.FINISHED)
                    PlayerState.RE_PLAY
                else PlayerState.PLAY).value
            // Returning here also skips the state update below, so the sequence FINISHED,
            // BUFFERING, STARTED still sends RE_PLAY.
            PlaybackStatus.BUFFERING ->
                // We don't track buffering.
                return
            else -> null
        }?.let { playerState ->
            ClickToPauseAndPlayEvent(
                vsid = videoId,
                cta = playerState
            ).also(analyticEventSender::send)
        }

        playerStateLiveData.value?.currentPlayerState = state
    }

    override fun setPreviewData(videoId: String?, previewOrigin: String?, fallbackOrigin: String?) {
        this.videoId = videoId
        this.previewOrigin = previewOrigin
        this.fallbackOrigin = fallbackOrigin
    }

    override fun onPreviewOpened() {
        if (!previewModalOpened) {
            previewModalOpened = true
            ClickToOpenPreviewEvent(
                vsid = videoId,
                origin = previewOrigin,
                flow = fallbackOrigin
            ).also(analyticEventSender::send)
            ViewPreviewModalEvent(videoId).also(analyticEventSender::send)
        }
    }

    /**
     * Uses the same origin lookup and fallback as sendSafePreview.
     */
    override fun onEditVideoClicked() {
        val storyboardOrigin = videoId?.let { videoId ->
            originRepository.getStoryboardOriginOf(videoId)
        }

        ClickToEditVideoEvent(
            location = VimeoUpsellOrigin.DraftPreview.analyticsName,
            storyboardOrigin = storyboardOrigin?.stringValue ?: fallbackOrigin,
            vsid = videoId
        ).also(analyticEventSender::send)
    }

    /**
     * Clears the per-preview data and the open guard so the next preview starts fresh. The banner
     * flag and the player state holder are kept.
     */
    override fun reset() {
        videoId = null
        previewOrigin = null
        fallbackOrigin = null
        previewModalOpened = false
        progress = 0.0
    }

    /**
     * A zero duration gives 0.0 instead of dividing by zero. Otherwise, for example, position 4500
     * of duration 10000 stores 0.45.
     */
    override fun updateProgress(position: Long, duration: Long) {
        progress = if (duration == 0L) 0.0 else position.toDouble() / duration
    }

    override fun getProgress() = progress

    // A video that was played to the end counts as fully watched.
    private fun getVideoProgress(): Int {
        // Otherwise the stored fraction is scaled and truncated, so 0.45 gives 45 and 0.999 gives
        // 99.
        playerStateLiveData.requireValue().takeUnless { it.playedAtLeastOnce } ?: return 100
        return (progress * 100).toInt()
    }
}
