package app.video.callbacks

import com.valrebex.create.presentation.dialog.LoadingDialog
import com.valrebex.create.presentation.video.fragments.VideoItemFragment

/** Shows the loading dialog while work on the video runs (a delete), and closes it after. */
internal class ProgressObserver(private val fragment: VideoItemFragment) : (Boolean) -> Unit {
    override fun invoke(inProgress: Boolean) {
        if (inProgress) {
            LoadingDialog.LoadingDialogHelper.show(fragment.parentFragmentManager, LoadingDialogLayout)
        } else {
            LoadingDialog.LoadingDialogHelper.dismiss(fragment.parentFragmentManager)
        }
    }
}
