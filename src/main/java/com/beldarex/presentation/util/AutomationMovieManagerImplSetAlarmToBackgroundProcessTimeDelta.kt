package com.beldarex.presentation.util

import coroutines.CoroutineScope
import logging.AppLogger

suspend fun CoroutineScope.setAlarmToBackgroundProcessTimeDelta(
    alarmTime: Long,
    impl: AutomationMovieManagerImpl,
    forceFromServer: Boolean,
    setAutomationServiceAlarmTime: (alarmTime: Long, backgroundProcessTimeDelta: Long) -> Unit
) {
    AppLogger.i("setAlarmToBackgroundProcessTimeDelta alarmTime = ${alarmTime.getDateFromMillis()}")
    // When no automation settings are returned, neither the alarm is scheduled nor the alarm time
    // saved. The time is saved only after scheduling, so the repository never holds a time that
    // was not set.
    impl.getAutomationSettings(forceFromServer)?.let { settings ->
        setAutomationServiceAlarmTime(alarmTime, settings.backgroundProcessTimeDelta())
        impl.automationMovieRepository.saveAlarmTime(alarmTime)
    }
}
