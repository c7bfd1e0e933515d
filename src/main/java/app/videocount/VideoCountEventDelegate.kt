package app.videocount

import com.beldarex.common.eventdelegate.FlowEventDelegate

/**
 * Carries the user's video count each time a page of videos reports it; the latest count is kept
 * for new observers.
 */
class VideoCountEventDelegate : FlowEventDelegate<Int>()
