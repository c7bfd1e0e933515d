/*
 * Declares two parameterless callbacks with no results for implementers to supply.
 */
package com.beldarex.presentation.ui.timeline.view

interface StageAnalyticsListener {

    fun logClickToDragOverlay()

    fun logClickToDragTrimmerHandle()
}
