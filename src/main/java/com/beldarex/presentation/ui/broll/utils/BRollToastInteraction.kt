package com.beldarex.presentation.ui.broll.utils

/**
 * Receives toast and overlay events from BRollToastInteractionManager.
 */
internal interface BRollToastInteraction {
    fun notifyBRollToast(event: BRollToastEvent)
}
