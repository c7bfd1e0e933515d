package app.video.callbacks

import android.view.View
import app.extractor.requireValue
import com.valrebex.create.event.AnalyticsUpsellOrigin
import com.valrebex.create.event.AuthLocation
import com.valrebex.create.presentation.video.fragments.VideoItemFragment
import permission.UserPermission

/**
 * The upgrade button: when the user's plan is below the video's tier, the upsell (or sign-in) for
 * that tier opens.
 */
internal class UpgradeClickAction(private val fragment: VideoItemFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        val permission = UserPermission.PublishToSocial(fragment.viewModel.video.requireValue())
        val error = fragment.viewModel.userPermissionsController.checkPermission(permission).exceptionOrNull() ?: return
        fragment.service.updatePermissionData { data ->
            data.userPermission = permission
            data.error = error
            data.label = permission.label
            data.upsellOrigin = AnalyticsUpsellOrigin.VideoItem.upsellOrigin
            data.authLocation = AuthLocation.SAVE_VIDEO
        }
    }
}
