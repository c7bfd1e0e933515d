package mapper

import com.valrebex.create.framework.data.network.response.AuthResponse
import com.valrebex.create.framework.data.network.response.TranscodingParamsJson
import com.valrebex.create.framework.domain.model.ActivePackage
import com.valrebex.create.framework.domain.model.VimeoAccountType
import com.valrebex.create.framework.domain.model.user.Capabilities
import com.valrebex.create.framework.domain.model.user.LabelledProduct
import com.valrebex.create.framework.domain.model.user.MagistoUser
import com.valrebex.create.framework.domain.model.user.MigrationStatus
import com.valrebex.create.framework.domain.model.user.TranscodingParams
import com.valrebex.create.framework.domain.model.user.TranscodingType

/**
 * The server's account answer as the domain user. The package type is read from the package title,
 * as the stored user does (BaseUserStore).
 */
fun AuthResponse.toMagistoUser(): MagistoUser {
    val packageTitle = activePackage.title ?: activePackage.packageType
    return MagistoUser(
        user.externalId,
        user.appsFlyerDataId,
        user.isGuest,
        Capabilities(
            activePackage.isFreePackage == 1,
            activePackage.vimeoAccountEligibility,
            activePackage.canBrandVideo,
            activePackage.hasStock,
            user.capabilities.canUploadImageSticker == true,
            user.capabilities.canToggleWatermark == true,
            general.sessionLimit.premiumThresh,
            general.createMovieData.minimumTotalDuration,
            general.sessionLimit.imageDuration
        ),
        labelledProducts.map {
            LabelledProduct(it.packageType, it.productId, it.title, it.packageDuration, it.label, it.hasTrial == 1, it.vimeoAccountEligibility)
        },
        user.gotTrialFromStore == true,
        ActivePackage(packageTitle, VimeoAccountType.safeValueOf(packageTitle)),
        activePackage.purchaseOrigin,
        activePackage.productId,
        user.firstName,
        user.email,
        user.resourceKey.orEmpty(),
        MigrationStatus.safeValueOf(user.videoMigrationStatus),
        user.username,
        general.transcodingParams.video.profiles.let {
            listOf(it.fullhd.toTranscodingParams(TranscodingType.FULL_HD), it.hd.toTranscodingParams(TranscodingType.HD))
        }
    )
}

private fun TranscodingParamsJson.toTranscodingParams(type: TranscodingType) =
    TranscodingParams(type, width, height, compressionProperties.bitrate)
