package app.video.callbacks

import com.valrebex.create.event.AuthLocation
import com.valrebex.create.event.VimeoUpsellOrigin
import permissions.PermissionContext
import permissions.PermissionError

/**
 * On a permission error in settings, this blocks the pro feature, shows the upsell, and records
 * the privacy origin and the permissions auth location.
 */
class VideoSettingsPrivacyHandler(private val error: PermissionError) : (PermissionContext) -> Unit {

    override fun invoke(viewModel: PermissionContext) {
        viewModel.handleProBlock(viewModel.getVideo())
        viewModel.showProUpsellDialog(error)
        viewModel.updateUpsellOrigin(VimeoUpsellOrigin.VideoSettingsPrivacy)
        viewModel.setAuthLocation(AuthLocation.PERMISSIONS)
    }
}
