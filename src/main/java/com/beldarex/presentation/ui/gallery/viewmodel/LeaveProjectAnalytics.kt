/*
 * Contract for logging the leave and continue choices, each tagged with a vsid.
 */
package com.beldarex.presentation.ui.gallery.viewmodel

interface LeaveProjectAnalytics {
    fun logLeavePressed(vsid: String)
    fun logContinuePressed(vsid: String)
}
