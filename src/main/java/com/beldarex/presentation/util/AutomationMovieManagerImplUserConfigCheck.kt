package com.beldarex.presentation.util

import com.beldarex.presentation.ui.creation.model.UserConfigUIModel
import coroutines.CoroutineScope
import logging.AppLogger

/**
 * Starts draft creation only when the minimum time between events has passed and the config
 * matches; otherwise the service is stopped.
 */
internal suspend fun CoroutineScope.checkUserConfigAndStartDraft(
    impl: AutomationMovieManagerImpl,
    userConfig: UserConfigUIModel,
) {
    if (impl.isAllConditionMatch(impl.isMinTimeBetweenEventsPassed(), userConfig)) {
        impl.startCreatingDraftProcess()
        AppLogger.d("Start Draft Creation")
    } else {
        impl.stopServiceProcess()
    }
}
