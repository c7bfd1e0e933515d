package com.beldarex.presentation.util

import com.beldarex.domain.model.HistoryEvent

/**
 * Wraps the manager as a callback so each history event is forwarded to its uploading step.
 */
internal fun AutomationMovieManagerImpl.automationMovieHistoryEventCallback(): (
    HistoryEvent
) -> Unit =
    {
        this.startHistoryEventUploading(it)
    }
