/*
 * Contract for logging scene-switch clicks under a settable analytics flow; the composition type
 * and both source flags default to null when omitted.
 */
package com.beldarex.presentation.ui.stage.viewmodel.global

import com.beldarex.domain.analytics.AnalyticsFlowType

interface StoryboardAnalytics {
    var analyticsFlow: AnalyticsFlowType

    fun logClickToSwitchScenes(
        vsid: String,
        switchType: String,
        compositionType: String? = null,
        isImageFromSource: Boolean? = null,
        isVideoFromSource: Boolean? = null,
        time: Float,
        isFirstTime: Boolean
    )
}
