package app.video.callbacks

import android.view.View
import com.valrebex.create.presentation.video.fragments.VideoItemFragment
import permission.UserPermission

/**
 * The remove-watermark button asks for the watermark permission: once granted the view model
 * removes the watermark, a denial comes back as the view model's error and opens the upsell.
 */
internal class RemoveWatermarkClickListener(private val fragment: VideoItemFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.viewModel.userPermissionsController.request(UserPermission.Watermark)
    }
}
