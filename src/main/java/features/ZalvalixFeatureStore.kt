package features

import app.featureflags.CacheKey
import app.featureflags.RemoteConfigFlagSource

/**
 * The teleprompter (zalvalix) flag that the home menu reads, from remote config on each access.
 */
class ZalvalixFeatureStore(
    private val remoteConfig: RemoteConfigFlagSource
) : TrackStore {
    override val isEnabled: Boolean
        get() = remoteConfig.isEnabled(CacheKey.ZALVALIX)
}
