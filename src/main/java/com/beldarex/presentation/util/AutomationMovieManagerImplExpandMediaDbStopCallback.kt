package com.beldarex.presentation.util

/**
 * Callback for when expansion ends; it stops the service process.
 */
internal fun AutomationMovieManagerImpl.expandServerMediaDbStopCallback(): () -> Unit =
    {
        this.stopServiceProcess()
    }
