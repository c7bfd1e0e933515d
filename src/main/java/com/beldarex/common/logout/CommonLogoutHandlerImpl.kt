package com.beldarex.common.logout

/**
 * Common implementation of the [CommonLogoutHandler] component.
 *
 * @property components - components that must be notified of the logout event.
 */
class CommonLogoutHandlerImpl(
    private val components: List<LogoutAware>
) : CommonLogoutHandler {

    override fun handleLogout() {
        // Runs in list order; an exception stops the later components clearing.
        components.forEach { it.clearOnLogout() }
    }
}
