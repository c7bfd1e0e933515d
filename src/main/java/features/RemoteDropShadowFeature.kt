/*
 * Exposes the drop-shadow remote flag; isEnabled queries remote config on every read rather than
 * caching it.
 */
package features

import app.featureflags.CacheKey
import app.featureflags.RemoteConfigFlagSource

class RemoteDropShadowFeature(
    private val remoteConfig: RemoteConfigFlagSource
) : DropShadowFeatureManager {
    override val isEnabled: Boolean
        get() = remoteConfig.isEnabled(CacheKey.DROP_SHADOW)
}
