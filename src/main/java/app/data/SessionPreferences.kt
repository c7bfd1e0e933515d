/*
 * Keeps the session id in the same preferences file as DevicePreferences, with an in-memory cache
 * in front of reads, and passes device id requests to the injected provider.
 */
package app.data

import android.content.Context
import com.beldarex.common.logout.LogoutAware
import com.beldarex.common.util.DeviceIdProvider
import com.beldarex.data.preferences.PreferenceManager
import config.NetworkConfig

/**
 * The [NetworkConfig] implementation responsible for providing sessionId.
 * <p> It is not thread-safe.
 */
class SessionPreferences(
    context: Context,
    private val deviceIdProvider: DeviceIdProvider
) : PreferenceManager(DevicePreferences.DEVICE_ID_SP_NAME, context), NetworkConfig, LogoutAware {

    companion object {
        const val SESSION_ID_KEY = "SESSION_ID_KEY"
    }

    override fun getKeysToClear(): List<String> = listOf(SESSION_ID_KEY)

    override fun getDeviceId(): String {
        return deviceIdProvider.provideDeviceId()
    }

    /**
     * Null until the first read; if no id is stored it stays null, so the store is read again on
     * the next call.
     */
    private var sessionIdCache: String? = null

    override fun getSessionId(): String? {
        return sessionIdCache ?: getString(SESSION_ID_KEY).also { sessionIdCache = it }
    }

    /**
     * The cache is dropped so the next getSessionId reads back what was saved.
     */
    override fun setSessionId(sessionId: String): Boolean {
        sessionIdCache = null
        return saveString(SESSION_ID_KEY, sessionId)
    }

    override fun clear() {
        super.clear()
        sessionIdCache = null
    }

    override fun clearOnLogout() {
        clear()
    }
}
