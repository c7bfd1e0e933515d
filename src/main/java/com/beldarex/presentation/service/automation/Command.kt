package com.beldarex.presentation.service.automation

/**
 * The commands the service takes in its "COMMAND" extra, by number.
 */
enum class Command(val commandNumber: Int) {
    DEVICE_STATE_CHANGED(0),
    BOOT(1),
    USER_FORCED(2),
    USER_LOGOUT(3),
    BACKGROUND_TIMER(4)
}
