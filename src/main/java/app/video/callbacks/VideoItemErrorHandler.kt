package app.video.callbacks

import app.ui.showSnackbar
import com.valrebex.create.presentation.video.fragments.VideoItemFragment
import com.vimeocreate.videoeditor.moviemaker.R

internal class VideoItemErrorHandler(private val fragment: VideoItemFragment) : (Throwable?) -> Unit {
    override fun invoke(error: Throwable?) {
        // Every error, including null, gets the same generic snackbar anchored to bottomBar, and
        // the Throwable is ignored.
        showSnackbar(fragment, R.string.pts_login_unexpected_error_occurred, R.id.bottomBar, 4)
    }
}
