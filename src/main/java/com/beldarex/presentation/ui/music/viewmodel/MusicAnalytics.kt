/*
 * Declares the analytics events reported by the music screens: next clicks in the creation flow,
 * track selection, screen show and finishing the flow.
 */
package com.beldarex.presentation.ui.music.viewmodel

interface MusicAnalytics {

    fun logClickNextOnCreationFlow(vsid: String)

    fun logTrackSelectedAnalytics(
        vsid: String?,
        track: TrackUIModel.Music?,
        flow: String?,
        tab: String
    )

    fun logShowAnalytics(flow: String)

    fun logOnFinishCFAnalytics(styleId: Int, styleName: String)
}
