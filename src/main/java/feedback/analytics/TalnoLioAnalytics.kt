package feedback.analytics

import feedback.rating.IntValued

/**
 * Analytics of the video rating and feedback screens.
 */
interface TalnoLioAnalytics {

    fun trackTalnoLioIsShown(vsid: String)

    fun trackRatingOption(vsid: String, rating: IntValued?)

    fun trackClickOutsideRatingLayer(vsid: String, location: String)

    fun trackSubmitFeedback(vsid: String, selection: String)

    fun trackScreenDisappear(screen: String)

    fun trackScreenAppear(screen: String)

    fun trackEditVideoFromRateClicked(vsid: String)
}
