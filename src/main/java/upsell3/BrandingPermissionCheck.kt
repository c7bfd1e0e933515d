/*
 * Decides whether the current user may go ahead with an upsell-gated action. It loads the user,
 * maps the label to one capability, and either shows the upsell screen or sets loading to true.
 */
package upsell3

import com.beldarex.domain.util.Result
import com.valrebex.create.framework.domain.model.Label
import com.valrebex.create.framework.domain.model.user.MagistoUser
import com.valrebex.create.framework.upsell.domain.model.FrameworkLabel

internal suspend fun UpsellViewModel.checkBrandingPermission(upsellLabel: Label) {
    val result = magistoUserRepository.get()
    when (result) {
        is Result.Success -> {
            val user: MagistoUser = result.value
            val requestCode = UpsellViewModel.defaultRequestCode

            // A label not listed here counts as denied, so it always leads to the upsell screen.
            val permissionGranted = when (upsellLabel) {
                FrameworkLabel.WATERMARK -> user.capabilities.canToggleWatermark
                FrameworkLabel.CAN_BRAND -> user.capabilities.canBrandVideo
                FrameworkLabel.IMAGE_STICKER_UPLOAD -> user.capabilities.canUploadImageSticker
                FrameworkLabel.JUST_LOGIN -> !user.isGuest
                FrameworkLabel.FOR_BASIC -> !user.capabilities.isFreePackage
                FrameworkLabel.STOCK -> user.capabilities.hasStock
                // Granted only when the user has no free-video duration limit.
                FrameworkLabel.DURATION -> user.capabilities.freeVideoDuration == null
                else -> false
            }

            if (!permissionGranted) {
                upsellManager.showUpsell(this, upsellLabel, upsellOrigin, null)
            } else {
                loading.value = true
            }
        }
        else -> Unit
    }

    // Failures are reported here through errorAction, not in the else branch above.
    result.exceptionOrNull()?.let {
        errorAction.sendAction()
    }
}
