package com.beldarex.presentation.util

/**
 * Forwards the real-time uploading alarm time and delta to the shared alarm setter.
 */
internal fun AutomationMovieManagerImpl.realTimeEventUploadingAlarmCallback(): (
    alarmTime: Long,
    backgroundProcessTimeDelta: Long
) -> Unit =
    { alarmTime, backgroundProcessTimeDelta ->
        this.setAutomationServiceAlarmTime(alarmTime, backgroundProcessTimeDelta)
    }
