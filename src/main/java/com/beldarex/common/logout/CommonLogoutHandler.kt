package com.beldarex.common.logout

/**
 * Common component that provides handling all components who are aware of the logout event.
 *
 * @see CommonLogoutHandlerImpl
 */
interface CommonLogoutHandler {

    /**
     * This method performs all the necessary manipulations to handle the logout event.
     */
    fun handleLogout()
}
