package com.beldarex.presentation.util

/**
 * Forwards the stop-service alarm time and delta to the shared alarm setter.
 */
internal fun AutomationMovieManagerImpl.stopServiceProcessAlarmCallback(): (
    alarmTime: Long,
    backgroundProcessTimeDelta: Long
) -> Unit =
    { alarmTime, backgroundProcessTimeDelta ->
        this.setAutomationServiceAlarmTime(alarmTime, backgroundProcessTimeDelta)
    }
