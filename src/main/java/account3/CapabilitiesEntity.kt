/*
 * Holds, as an immutable data class, the flags and limits of an account package (watermark,
 * branding, download, sharing, logo and reorder options, quality and durations) together with its
 * identity and descriptive text.
 */
package account3

/**
 * Only the six nullable fields may be absent, and data-class equality and copy() cover every
 * field.
 */
data class CapabilitiesEntity(
    val canRemovedWatermark: Boolean,
    val isBusiness: Boolean,
    val canBrandVideo: Boolean,
    val quality: Int,
    val packageDuration: String,
    val canReorder: Boolean,
    val packageType: String,
    val canDownload: Boolean,
    val hasStock: Boolean,
    val canShareFbPage: Boolean,
    val packageId: Int,
    val isFreePackage: Boolean,
    val freeVideoDuration: Int?,
    val minimumTotalDuration: Int?,
    val imageDuration: Int?,
    val canAddLogo: Boolean,
    val maxMoviesAllowed: Int?,
    val canTweak: Boolean,
    val vimeoAccountEligibility: String?,
    val type: String,
    val id: String?,
    val hasUserLibrary: Boolean,
    val title: String,
    val canShareToVimeo: Boolean,
    val canShareToSocial: Boolean,
    val canToggleWatermark: Boolean,
    val canUploadImageSticker: Boolean,
    val description: String
)
