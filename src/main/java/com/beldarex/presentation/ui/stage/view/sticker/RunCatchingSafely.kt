package com.beldarex.presentation.ui.stage.view.sticker

import logging.AppLogger

/**
 * Runs block on the receiver; an exception it throws (a player in the wrong state) is logged and
 * dropped. Inline, so the block may return from the calling function.
 */
internal inline fun <T> T.runCatchingSafely(block: T.() -> Unit) {
    try {
        block()
    } catch (exception: Exception) {
        AppLogger.error(exception)
    }
}
