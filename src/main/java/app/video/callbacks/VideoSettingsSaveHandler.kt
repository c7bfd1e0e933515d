/*
 * Handles the result of saving video settings. The loading dialog is dismissed first for any
 * result, a success navigates back, and a failure shows an error message.
 */
package app.video.callbacks

import com.beldarex.domain.util.Result
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.presentation.dialog.LoadingDialog
import com.valrebex.create.presentation.video.fragments.VideoSettingsFragment
import com.vimeocreate.videoeditor.moviemaker.R
import app.data.team.VideoRepository
import messages.showError

class VideoSettingsSaveHandler(private val fragment: VideoSettingsFragment) : (Result<Video>) -> Unit {

    override fun invoke(event: Result<Video>) {
        // This runs before the result is checked, so the dialog closes on success and on failure
        // alike.
        LoadingDialog.LoadingDialogHelper.dismiss(fragment.parentFragmentManager)
        if (event is Result.Success) {
            fragment.back()
        }
        // Checked apart from the success branch, so a result with no exception skips the error
        // message.
        val error = event.exceptionOrNull()
        if (error != null) {
            // Offline errors (the repository gives them as UnknownError) get their own message, and every other failure gets the generic
            // save-failed text.
            val errorMessage = if (error is VideoRepository.VideoError.UnknownError) {
                fragment.getString(R.string.fragment_video_no_internet_error_message)
            } else fragment.getString(R.string.fragment_video_settings_saving_failed)
            showError(fragment, errorMessage)
        }
    }
}
