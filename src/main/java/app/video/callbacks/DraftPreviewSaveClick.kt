/*
 * Click callback for the draft preview save button that pauses playback first, then prepares the
 * view model for saving and requests the Watermark permission.
 */
package app.video.callbacks

import android.view.View
import com.valrebex.create.presentation.video.fragments.DraftPreviewFragment
import permission.UserPermission

internal class DraftPreviewSaveClick(private val fragment: DraftPreviewFragment) : (View) -> Unit {
    override fun invoke(button: View) {
        with(fragment) {
            pausePlayback()

            with(viewModel) {
                prepareForSave()
                userPermissionsController.request(UserPermission.Watermark)
            }
        }
    }
}
