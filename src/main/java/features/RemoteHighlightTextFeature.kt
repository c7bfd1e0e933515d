/*
 * Exposes the highlight-text remote flag, re-reading remote config each time isEnabled is
 * accessed.
 */
package features

import app.featureflags.CacheKey
import app.featureflags.RemoteConfigFlagSource

class RemoteHighlightTextFeature(
    private val remoteConfig: RemoteConfigFlagSource
) : HighlightTextFeatureManager {
    override val isEnabled: Boolean
        get() = remoteConfig.isEnabled(CacheKey.HIGHLIGHT_TEXT)
}
