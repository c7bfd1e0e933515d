/*
 * Error callback that ignores the throwable, null included, and shows a generic unexpected-error
 * snackbar anchored to the video item's bottom bar.
 */
package app.video.callbacks

import com.beldarex.presentation.extensions.snackbar
import com.valrebex.create.presentation.video.fragments.VideoItemFragment
import com.vimeocreate.videoeditor.moviemaker.R

internal class VideoItemErrorHandler(private val fragment: VideoItemFragment) : (Throwable?) -> Unit {
    override fun invoke(error: Throwable?) {
        fragment.snackbar(
            fragment.getString(R.string.pts_login_unexpected_error_occurred),
            anchorView = fragment.binding.bottomBar,
        )
    }
}
