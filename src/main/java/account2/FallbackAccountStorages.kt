package account2

import com.valrebex.create.framework.domain.model.ActivePackage
import com.valrebex.create.framework.domain.model.VimeoAccountType
import com.valrebex.create.framework.domain.model.user.Capabilities
import com.valrebex.create.framework.domain.model.user.LabelledProduct
import com.valrebex.create.framework.domain.model.user.MagistoUser
import com.valrebex.create.framework.domain.model.user.TranscodingParams
import com.valrebex.create.framework.domain.model.user.TranscodingType
import com.valrebex.create.framework.domain.model.user.VimeoUser
import com.valrebex.data.db.LabelledProductDao
import com.valrebex.domain.model.UserAccount

/** The editor backend's user read from the accounts stored in the user_account table. */
class FallbackUserAccountStorage(dao: LabelledProductDao) :
    UserAccountLoader<MagistoUser>(dao, UserAccount::toMagistoUser), FallbackUserStorage

/** The Vimeo user read from the accounts stored in the user_account table. */
class FallbackVimeoUserAccountStorage(dao: LabelledProductDao) :
    UserAccountLoader<VimeoUser>(dao, UserAccount::toVimeoUser), FallbackVimeoUserStorage

private fun UserAccount.toVimeoUser() = VimeoUser(
    fullName, email, thumb, id, vimeoAccountType, isPrivateModeEnabled, isGuest
)

/** The stored account has no resource key of its own; its user id stands for it. */
private fun UserAccount.toMagistoUser() = MagistoUser(
    magistoId,
    appsFlyerDataId,
    isGuest,
    Capabilities(
        capabilities.isFreePackage,
        capabilities.vimeoAccountEligibility,
        capabilities.canBrandVideo,
        capabilities.hasStock,
        capabilities.canUploadImageSticker,
        capabilities.canToggleWatermark,
        capabilities.freeVideoDuration,
        capabilities.minimumTotalDuration,
        capabilities.imageDuration
    ),
    labelledProducts.map {
        LabelledProduct(it.packageType, it.productId, it.title, it.packageDuration, it.label, it.hasTrial, it.vimeoAccountEligibility)
    },
    gotTrialFromStore,
    ActivePackage(accountType, VimeoAccountType.safeValueOf(accountType)),
    purchaseOrigin,
    productId,
    fullName,
    email,
    id.orEmpty(),
    videoMigrationStatus,
    username,
    transcodingParams?.map { TranscodingParams(TranscodingType.valueOf(it.type.name), it.width, it.height, it.bitrate) }
)
