package app.user.remote

/**
 * The device's AppsFlyer id, sent along with logins and sign-ups.
 */
interface AppsFlyerRepository {
    fun getAppsFlyerId(): String?
}
