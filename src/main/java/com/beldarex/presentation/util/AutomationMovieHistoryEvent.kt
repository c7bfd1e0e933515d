/*
 * Decides, once per construction, whether enough time has passed to ask the repository for history
 * events, then fetches them for deviceId and routes each one. Events with files to upload go to
 * startUploading. Events without them report onEventFailed, and their rejected files are sent back
 * through rejectHistoryEvents. Network work runs in the class's own IO-backed coroutine scope. The
 * last-request time saved on success feeds the next time gate.
 */
package com.beldarex.presentation.util

import com.beldarex.domain.Result
import com.beldarex.domain.model.AutomationSettingsWrapper
import com.beldarex.domain.model.HistoryEvent
import com.beldarex.domain.repository.AutomationMovieRepository
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import logging.AppLogger

/**
 * Constructing an instance starts the whole flow from init, so the constructor's callbacks may
 * fire later on an IO thread.
 */
class AutomationMovieHistoryEvent(
    private val automationMovieRepository: AutomationMovieRepository,
    private val automationSettingsWrapper: AutomationSettingsWrapper,
    private val deviceId: String,
    private val startUploading: (HistoryEvent) -> Unit,
    private val onEventFailed: () -> Unit
) : CoroutineScope {

    /**
     * SupervisorJob keeps one failed launch from cancelling the other launches in this scope.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.IO + SupervisorJob()

    init {
        if (isMinTimeForHistoryEventPassed()) {
            AppLogger.d("isMinTimeForHistoryEventPassed true")
            makeHistoryEvent()
        } else {
            AppLogger.d("isMinTimeForHistoryEventPassed false")
            onEventFailed()
        }
    }

    // Both the last event and the last history request must be older than their configured intervals.
    fun isMinTimeForHistoryEventPassed(): Boolean {
        val lastEventTime = automationMovieRepository.getLastEventTime()
        val lastRequestTime = automationMovieRepository.getLastRequestForHistoryEventTime()
        val minTimeForHistoryEvent = automationSettingsWrapper.minTimeForHistoryEvent()
        val backgroundProcessTimeDelta = automationSettingsWrapper.backgroundProcessTimeDelta()
        AppLogger.d("isMinTimeForHistoryEventPassed, lastEventTime = ${lastEventTime.getDateFromMillis()}")
        AppLogger.d("isMinTimeForHistoryEventPassed, lastHistoryRequestTime = ${lastRequestTime.getDateFromMillis()}")
        AppLogger.d("isMinTimeForHistoryEventPassed, minTimeForHistoryEvent = $minTimeForHistoryEvent")
        AppLogger.d("isMinTimeForHistoryEventPassed, backgroundProcessTimeDelta = $backgroundProcessTimeDelta")
        return isTimeExpired("isMinTimeForHistoryEventPassed", lastEventTime, minTimeForHistoryEvent)
                && isTimeExpired("isMinTimeForHistoryEventPassed", lastRequestTime, backgroundProcessTimeDelta)
    }

    fun makeHistoryEvent() {
        AppLogger.d("makeHistoryEvent")
        // The request runs on coroutineContext; a failed request logs and calls onEventFailed.
        launch {
            automationMovieRepository.getHistoryEvents(deviceId)
                .onSuccess { historyEvents ->
                    automationMovieRepository.saveLastRequestForHistoryEventTime(System.currentTimeMillis())
                    AppLogger.d("getHistoryEvents onSuccess = $historyEvents")
                    // An empty list calls neither startUploading nor onEventFailed.
                    historyEvents.forEach { historyEvent ->
                        checkItemsAndStartUpload(historyEvent)
                    }
                }
                .onError { error ->
                    AppLogger.w("getHistoryEvents onError = $error")
                    onEventFailed()
                }
        }
    }

    fun checkItemsAndStartUpload(event: HistoryEvent) {
        // Only uploadFiles decides the branch; rejectedFiles are ignored whenever there is
        // something to upload.
        if (event.uploadFiles.isNotEmpty())
            startUploading(event)
        else {
            AppLogger.d("makeHistoryEvent, event does not contain media items eventId = ${event.eventId}")
            // This is reported before any rejection. If rejected files are present, onEventFailed
            // fires again when the rejection finishes, so an event with no upload files and two
            // rejected files triggers it twice.
            onEventFailed()
            if (event.rejectedFiles.isNotEmpty()) {
                launch {
                    automationMovieRepository.rejectHistoryEvents(
                        deviceId = deviceId,
                        eventId = event.eventId,
                        images = event.rejectedFiles
                    ).onSuccess {
                        AppLogger.d("rejectHistoryEvents onSuccess")
                        onEventFailed()
                    }.onError { error ->
                        AppLogger.d("rejectHistoryEvents onError error = $error")
                        onEventFailed()
                    }
                }
            }
        }
    }

}
