/*
 * Refreshes a video row's header from a UiVideo: it binds the item through bindVideoItem with the
 * status TextView, then shows the progress bar and status text only while the fragment's video is
 * being created.
 */
package overflow

import android.widget.TextView
import app.ui.binding.VideoItemBinding
import com.beldarex.presentation.ui.base.view.visible
import com.valrebex.create.presentation.video.bottom.VideoOptionsBottomSheetDialogFragment
import com.valrebex.create.presentation.videolist.view.GradientProgressBar
import ui.video.UiVideo
import video.list.ui.bindVideoItem

class HeaderStatusUpdater(private val fragment: VideoOptionsBottomSheetDialogFragment,
                                  private val binding: VideoItemBinding,
                                  private val statusView: TextView,
                                  private val progressBar: GradientProgressBar)
  : (UiVideo) -> Unit {

  override fun invoke(uiVideo: UiVideo) {
    // The creation state is read from the fragment's video, not from the passed uiVideo, and the
    // visibility calls after binding set the final state of both views.
    val isCreating = fragment.video.isCreating()
    binding.bindVideoItem(
      uiVideo,
      statusView
    )
    progressBar.visible(isCreating)
    statusView.visible(isCreating)
  }
}
