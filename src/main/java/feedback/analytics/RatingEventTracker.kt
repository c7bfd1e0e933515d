/*
 * Sends feedback-screen and rating interactions to BigPictureEventSender as analytics events,
 * mapping rating values to fixed option strings. Screen appearance stores a start timestamp per
 * screen name in an in-memory map, and the disappear call reads it back to report how many whole
 * seconds the screen was open. Both screen events also carry the launch origin's analytics name,
 * looked up fresh on each call. A screen must be marked as appeared before it disappears for a
 * duration to be sent; otherwise the duration is null.
 */
package feedback.analytics

import origin.LaunchOriginProvider
import com.valrebex.create.event.BigPictureEventSender
import feedback.rating.Direction
import feedback.rating.IntValued
import feedback.rating.Rating
import java.util.concurrent.TimeUnit

class RatingEventTracker(
    private val launchOriginProvider: LaunchOriginProvider,
) : TalnoLioAnalytics {
    /**
     * Keyed by screen name. Each appear overwrites its entry and nothing removes it, so a
     * disappear always measures from the latest appear.
     */
    private val screenStartTimes: MutableMap<String, Long> = mutableMapOf()

    override fun trackTalnoLioIsShown(vsid: String) {
        BigPictureEventSender.sendVideoRateIsShown(vsid)
    }

    override fun trackRatingOption(vsid: String, rating: IntValued?) {
        // A null rating, or any IntValued other than the two directions and five ratings listed,
        // is reported as a skip.
        val option = when (rating) {
            Direction.UP -> OPTION_THUMB_UP
            Direction.DOWN -> OPTION_THUMB_DOWN
            Rating.HORRIBLE -> OPTION_STAR_1
            Rating.BAD -> OPTION_STAR_2
            Rating.MEH -> OPTION_STAR_3
            Rating.GOOD -> OPTION_STAR_4
            Rating.AWESOME -> OPTION_STAR_5
            else -> OPTION_SKIP
        }

        BigPictureEventSender.sendRatingOption(vsid, option)
    }

    override fun trackClickOutsideRatingLayer(vsid: String, location: String) {
        BigPictureEventSender.sendClickOutsideOfRatingLayer(vsid, location)
    }

    override fun trackSubmitFeedback(vsid: String, selection: String) {
        BigPictureEventSender.sendSubmitFeedback(vsid, selection)
    }

    override fun trackScreenDisappear(screen: String) {
        val start = screenStartTimes[screen]
        // Truncates toward zero, so 2,999 ms elapsed reports 2 seconds. The value is null when
        // this screen never had an appear call.
        val totalTime = start?.let {
            TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - start).toInt()
        }
        BigPictureEventSender.sendScreenDisappear(
            screenName = screen,
            duration = totalTime,
            origin = null,
            launchOrigin = launchOriginProvider.getLaunchOrigin().analyticsName,
        )
    }

    override fun trackScreenAppear(screen: String) {
        screenStartTimes[screen] = System.currentTimeMillis()

        BigPictureEventSender.sendScreenAppear(
            screenName = screen,
            launchOrigin = launchOriginProvider.getLaunchOrigin().analyticsName,
        )
    }

    override fun trackEditVideoFromRateClicked(vsid: String) {
        BigPictureEventSender.sendEditVideoFromRateClicked(vsid, SOURCE_VIDEO_RATE)
    }

    companion object {
        private const val OPTION_THUMB_UP = "thumb_up"
        private const val OPTION_THUMB_DOWN = "thumb_down"
        private const val OPTION_STAR_1 = "grade_1"
        private const val OPTION_STAR_2 = "grade_2"
        private const val OPTION_STAR_3 = "grade_3"
        private const val OPTION_STAR_4 = "grade_4"
        private const val OPTION_STAR_5 = "grade_5"
        private const val OPTION_SKIP = "skip"
        private const val SOURCE_VIDEO_RATE = "video_rate"
    }
}
