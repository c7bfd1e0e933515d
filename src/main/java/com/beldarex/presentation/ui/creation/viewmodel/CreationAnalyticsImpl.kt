/*
 * Wraps an EventSender with one method per creation-wizard analytics action. Each method builds
 * the matching event from its arguments and passes it to send. CreationViewModel owns an instance
 * and forwards to it through its open log methods.
 */
package com.beldarex.presentation.ui.creation.viewmodel

import com.beldarex.analytics.EventSender

internal class CreationAnalyticsImpl(private val eventSender: EventSender) {

    fun logClickToCloseTitleDialog(vsid: String, location: String) {
        eventSender.send(
            ClickToCloseTitleDialogEvent(
                vsid = vsid,
                location = location
            )
        )
    }

    fun logClickToSelectOrientation(vsid: String, ratio: String) {
        eventSender.send(
            ClickToSelectOrientationEvent(
                vsid = vsid,
                ratio = ratio
            )
        )
    }

    fun logUpdateVideoTitle(vsid: String, title: String, location: String) {
        eventSender.send(
            UpdateVideoTitleEvent(
                vsid = vsid,
                title = title,
                location = location
            )
        )
    }

    fun logUserFinishedCreation(vsid: String) {
        eventSender.send(
            UserFinishedCreationEvent(
                vsid = vsid
            )
        )
    }
}
