/*
 * Reports the open-image-sticker-gallery remote flag as isEnabled, queried fresh on every read.
 */
package features

import app.featureflags.CacheKey
import app.featureflags.RemoteConfigFlagSource

class ReviewStore(
    private val remoteConfig: RemoteConfigFlagSource
) : ImageStickerFeatureManager {
    override val isEnabled: Boolean
        get() = remoteConfig.isEnabled(CacheKey.OPEN_IMAGE_STICKER_GALLERY)
}
