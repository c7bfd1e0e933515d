package permission

import com.valrebex.create.framework.domain.model.Label
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.framework.domain.model.VimeoAccountType
import com.valrebex.create.framework.domain.model.user.MagistoUser
import com.valrebex.create.framework.upsell.domain.model.FrameworkLabel
import com.valrebex.create.framework.upsell.domain.model.toLabelOrNull

/**
 * The sealed hierarchy of user's permissions applied both to description of actually allowed actions
 * and to description of how and why the particular action is denied.
 *
 * @param  allowed A flag showing if the permission was granted for current user.
 * @param  accountType An instance of [VimeoAccountType], which allows to identify the minimal account type at which the permission will be allowed.
 * @param  label A corresponding instance of [Label] for showing in "promo" type screens.
 * @param  userCheck An optional check of the permission against the given user.
 */
sealed class UserPermission(
    val allowed: Boolean,
    val accountType: VimeoAccountType? = null,
    val label: Label? = null,
    val userCheck: ((MagistoUser) -> Boolean)? = null
) {
    object Available : UserPermission(true)

    object Blocked : UserPermission(false)

    /**
     * Granted by default, but userCheck lets the user's capabilities decide whether the watermark
     * can be toggled.
     */
    object Watermark : UserPermission(true, label = FrameworkLabel.WATERMARK,
        userCheck = { user: MagistoUser -> user.capabilities.canToggleWatermark })

    object Allowed : UserPermission(true)

    object Disabled : UserPermission(false)

    object Enabled : UserPermission(true)

    object Restricted : UserPermission(false)

    interface PrivacyOption

    /**
     * Implements PrivacyOption but is not granted, marking a privacy choice the user cannot make.
     */
    object PrivacyLocked : UserPermission(false), PrivacyOption

    /**
     * callerId only makes instances from different callers unequal as data classes; it plays no
     * part in the check itself.
     */
    data class UploadMedia(val callerId: Int) : UserPermission(true, label = FrameworkLabel.JUST_LOGIN)

    /**
     * Account type and label both come from the video's minimum tier; the label is null when that
     * tier has no matching label.
     */
    data class ShareVideoFile(val video: Video) : UserPermission(
        true,
        accountType = video.editSession.minTierForMovie.accountType,
        label = video.editSession.minTierForMovie.accountType.value.toLabelOrNull()
    )

    data class ShareVimeoLink(val video: Video) : UserPermission(
        true,
        accountType = video.editSession.minTierForMovie.accountType,
        label = video.editSession.minTierForMovie.accountType.value.toLabelOrNull()
    )

    data class ShareReviewLink(val video: Video) : UserPermission(
        true,
        accountType = video.editSession.minTierForMovie.accountType,
        label = video.editSession.minTierForMovie.accountType.value.toLabelOrNull()
    )

    /**
     * No label is set here, so the promo screen has nothing tier-specific to show for embedding.
     */
    data class Embed(val video: Video) : UserPermission(true, accountType = video.editSession.minTierForMovie.accountType)

    data class Download(val video: Video) : UserPermission(true, accountType = video.editSession.minTierForMovie.accountType)

    data class PublishToSocial(val video: Video) : UserPermission(
        true,
        accountType = video.editSession.minTierForMovie.accountType,
        label = video.editSession.minTierForMovie.accountType.value.toLabelOrNull()
    )

    /**
     * Requires at least PLUS: maxType picks the higher of PLUS and the video's minimum tier, so a
     * lower tier still yields PLUS.
     */
    data class PrivacyUnlisted(val video: Video) : UserPermission(true,
        accountType = VimeoAccountType.maxType(VimeoAccountType.PLUS, video.editSession.minTierForMovie.accountType)
    ), PrivacyOption

    /**
     * Unlike the other privacy options, this uses the video's own minimum tier with no PLUS floor.
     */
    data class PrivacyAnybody(val video: Video) : UserPermission(true, accountType = video.editSession.minTierForMovie.accountType), PrivacyOption

    data class PrivacyDisable(val video: Video) : UserPermission(true,
        accountType = VimeoAccountType.maxType(VimeoAccountType.PLUS, video.editSession.minTierForMovie.accountType)
    ), PrivacyOption
}
