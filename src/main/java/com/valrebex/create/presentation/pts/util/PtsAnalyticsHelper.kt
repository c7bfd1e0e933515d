package com.valrebex.create.presentation.pts.util

import com.valrebex.create.event.AnalyticsOrigin
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.presentation.pts.data.PtsDestinationType

/**
 * Publish-to-social analytics: the publish helper reports each job's outcome and cancellations, and
 * the publish screens' view models hand the same calls on (by delegation) for their own shares.
 */
interface PtsAnalyticsHelper {

    /** appSuccess is false when the destination's app was missing and the store was opened instead. */
    fun sendPublishToSocialSuccess(origin: AnalyticsOrigin, video: Video, destinationType: PtsDestinationType?, appSuccess: Boolean = true)

    /** A null destinationType stands for a failed publish job, whose destination is not known here. */
    fun sendPublishToSocialFailure(origin: AnalyticsOrigin, video: Video, destinationType: PtsDestinationType?, exception: Throwable)

    fun sendPublishingCancel(origin: AnalyticsOrigin, video: Video, destinationType: PtsDestinationType? = null)

    fun sendCLickToClose(origin: AnalyticsOrigin)

    /** The share screen's tap on a destination; channelName is the destination's lower-case name. */
    fun sendClickToSelectPublishChannel(channelName: String, video: Video?)
}
