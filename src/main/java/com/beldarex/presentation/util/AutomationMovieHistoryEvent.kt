package com.beldarex.presentation.util

import com.beldarex.domain.Result
import com.beldarex.domain.model.AutomationSettingsWrapper
import com.beldarex.domain.model.HistoryEvent
import com.beldarex.domain.repository.AutomationMovieRepository
import ct.o0_2
import ct.q0_2
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ov.a_2

/**
 * Runs its check from the constructor, so creating an instance may start a network request at
 * once; it has no method to run the check again.
 */
class AutomationMovieHistoryEvent(
    private val automationMovieRepository: AutomationMovieRepository,
    private val automationSettingsWrapper: AutomationSettingsWrapper,
    private val deviceId: String,
    private val startUploading: (HistoryEvent) -> Unit,
    private val onEventFailed: () -> Unit
) : CoroutineScope {

    override val coroutineContext: CoroutineContext = q0_2.b.plus(o0_2.a(null, 1))

    /**
     * Callers must pass fully usable callbacks, since onEventFailed can be invoked during
     * construction.
     */
    init {
        if (isMinTimeForHistoryEventPassed()) {
            a_2.a.b("isMinTimeForHistoryEventPassed true")
            makeHistoryEvent()
        } else {
            a_2.a.b("isMinTimeForHistoryEventPassed false")
            onEventFailed()
        }
    }

    // Both the last event and the last history request must be older than their configured intervals.
    fun isMinTimeForHistoryEventPassed(): Boolean {
        val lastEventTime = automationMovieRepository.getLastEventTime()
        val lastRequestTime = automationMovieRepository.getLastRequestForHistoryEventTime()
        val minTimeForHistoryEvent = automationSettingsWrapper.minTimeForHistoryEvent()
        val backgroundProcessTimeDelta = automationSettingsWrapper.backgroundProcessTimeDelta()
        a_2.a.b("isMinTimeForHistoryEventPassed, lastEventTime = ${lastEventTime.getDateFromMillis()}")
        a_2.a.b("isMinTimeForHistoryEventPassed, lastHistoryRequestTime = ${lastRequestTime.getDateFromMillis()}")
        a_2.a.b("isMinTimeForHistoryEventPassed, minTimeForHistoryEvent = $minTimeForHistoryEvent")
        a_2.a.b("isMinTimeForHistoryEventPassed, backgroundProcessTimeDelta = $backgroundProcessTimeDelta")
        // Both limits must have passed; a recent event alone blocks the request even if the last
        // request is old.
        return isTimeExpired("isMinTimeForHistoryEventPassed", lastEventTime, minTimeForHistoryEvent)
                && isTimeExpired("isMinTimeForHistoryEventPassed", lastRequestTime, backgroundProcessTimeDelta)
    }

    fun makeHistoryEvent() {
        a_2.a.b("makeHistoryEvent")
        // The request runs on coroutineContext; a failed request only logs and does not call
        // onEventFailed.
        launch {
            automationMovieRepository.getHistoryEvents(deviceId)
                .onSuccess { historyEvents ->
                    automationMovieRepository.saveLastRequestForHistoryEventTime(System.currentTimeMillis())
                    a_2.a.b("getHistoryEvents onSuccess = $historyEvents")
                    historyEvents.forEach { historyEvent ->
                        checkItemsAndStartUpload(historyEvent)
                    }
                }
                .onError { error ->
                    a_2.a.l("getHistoryEvents onError = $error")
                }
        }
    }

    /**
     * An event with no upload files reports failure at once; if it also has rejected files,
     * onEventFailed runs a second time after the reject call, whether it succeeds or fails.
     */
    fun checkItemsAndStartUpload(event: HistoryEvent) {
        if (event.uploadFiles.isNotEmpty())
            startUploading(event)
        else {
            a_2.a.b("makeHistoryEvent, event does not contain media items eventId = ${event.eventId}")
            onEventFailed()
            if (event.rejectedFiles.isNotEmpty()) {
                launch {
                    automationMovieRepository.rejectHistoryEvents(
                        deviceId = deviceId,
                        eventId = event.eventId,
                        images = event.rejectedFiles
                    ).onSuccess {
                        a_2.a.b("rejectHistoryEvents onSuccess")
                        onEventFailed()
                    }.onError { error ->
                        a_2.a.b("rejectHistoryEvents onError error = $error")
                        onEventFailed()
                    }
                }
            }
        }
    }

}
