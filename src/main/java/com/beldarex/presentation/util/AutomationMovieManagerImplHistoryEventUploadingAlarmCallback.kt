package com.beldarex.presentation.util

/**
 * Forwards the history uploading alarm time and delta to the shared alarm setter.
 */
internal fun AutomationMovieManagerImpl.historyEventUploadingAlarmCallback(): (
    alarmTime: Long,
    backgroundProcessTimeDelta: Long
) -> Unit =
    { alarmTime, backgroundProcessTimeDelta ->
        this.setAutomationServiceAlarmTime(alarmTime, backgroundProcessTimeDelta)
    }
