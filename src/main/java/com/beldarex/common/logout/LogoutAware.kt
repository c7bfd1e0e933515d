package com.beldarex.common.logout

/**
 * Responsible for data cleanup, that must be cleared on the logout event
 */
interface LogoutAware {

    /**
     * Clear all cached data, that must not be accessible after logout.
     *
     * Called inside [CommonLogoutHandler.handleLogout].
     */
    fun clearOnLogout()
}
