package session

/**
 * Hears of the user session: a refresh of the session, and a logout with its reason.
 */
interface LifecycleListener {
    suspend fun refreshSession()

    fun onLogout(reason: String)
}
