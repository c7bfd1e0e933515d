package features

/**
 * Whether the editor offers the image sticker gallery (a remote config switch).
 */
interface ImageStickerFeatureManager {
    val isEnabled: Boolean
}
