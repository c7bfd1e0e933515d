package observers

import androidx.lifecycle.Observer
import com.valrebex.create.presentation.video.rendering.StageRenderingFragment
import com.vimeocreate.videoeditor.moviemaker.R
import dialog.DialogHelper

/**
 * The upload failed: tells the user, as a no-internet dialog while offline. The screen's
 * onDialogButtonClicked closes it (the no-internet one only while still offline).
 */
class UploadFailedObserver(private val fragment: StageRenderingFragment) : Observer<Boolean?> {
    override fun onChanged(value: Boolean?) {
        if (value != true) return
        if (!fragment.viewModel.networkStatus.isAvailable) {
            DialogHelper.showDialogFromResources(
                fragment,
                tag = "TAG_DIALOG_NO_INTERNET_ERROR",
                title = R.string.no_internet_dialog_title,
                message = R.string.no_internet_dialog_description,
                isCancelable = false
            )
        } else {
            DialogHelper.showDialogFromResources(
                fragment,
                tag = "TAG_DIALOG_UPLOAD_ERROR",
                title = R.string.upload_media_upload_failed_title,
                message = R.string.core_something_wrong,
                isCancelable = false
            )
        }
    }
}
