package features

import app.featureflags.CacheKey
import app.featureflags.RemoteConfigFlagSource
import com.beldarex.domain.interactions.FeatureToggle

/**
 * The editor's feature switches, each read from remote config on every call.
 */
class RemoteFeatureToggle(
    private val remoteConfig: RemoteConfigFlagSource
) : FeatureToggle {

    override suspend fun canDropShadow(): Boolean = remoteConfig.isEnabled(CacheKey.DROP_SHADOW)

    override suspend fun canHighlightText(): Boolean = remoteConfig.isEnabled(CacheKey.HIGHLIGHT_TEXT)

    override suspend fun canOpenImageStickerGallery(): Boolean =
        remoteConfig.isEnabled(CacheKey.OPEN_IMAGE_STICKER_GALLERY)

    override suspend fun showSendBadFootageReport(): Boolean =
        remoteConfig.isEnabled(CacheKey.BAD_FOOTAGE_REPORT)
}
