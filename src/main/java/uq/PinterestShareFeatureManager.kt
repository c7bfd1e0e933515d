package uq

import app.featureflags.CacheKey
import app.featureflags.RemoteConfigFlagSource

/**
 * Whether the share screen offers Pinterest (a remote config switch, off unless the config turns it
 * on).
 */
class PinterestShareFeatureManager(private val remoteConfig: RemoteConfigFlagSource) {

    fun isEnabled(): Boolean = remoteConfig.isEnabled(CacheKey.PINTEREST_SHARE)
}
