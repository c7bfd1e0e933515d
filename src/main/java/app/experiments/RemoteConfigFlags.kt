package app.experiments

import app.featureflags.CacheKey
import app.featureflags.RemoteConfigFlagSource

/**
 * The app's remote config flags. No remote config service is to be had here (a stand-in, named in
 * the README): nothing is fetched, so each flag answers the value that the debug menu set by hand in
 * [DebugRemoteConfigStorage], else its [CacheKey] default. [cacheExpirationSeconds] is how long a
 * fetched value would be kept.
 */
class RemoteConfigFlags(
    val cacheExpirationSeconds: Long,
    private val debugRemoteConfigStorage: DebugRemoteConfigStorage
) : RemoteConfigFlagSource {

    override fun isEnabled(key: CacheKey): Boolean {
        val preferences = debugRemoteConfigStorage.preferences
        return if (preferences.contains(key.key)) {
            preferences.getBoolean(key.key, false)
        } else {
            key.defaultValue as? Boolean ?: false
        }
    }
}
