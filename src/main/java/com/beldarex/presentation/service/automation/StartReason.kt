package com.beldarex.presentation.service.automation

/**
 * Why the service ran the manager: its background timer alarm, or any other command.
 */
enum class StartReason {
    BACKGROUND_TIMER,
    OTHER
}
