package overflow

import android.widget.TextView
import app.ui.binding.VideoItemBinding
import com.beldarex.presentation.ui.base.view.visible
import com.valrebex.create.presentation.video.bottom.VideoOptionsBottomSheetDialogFragment
import com.valrebex.create.presentation.videolist.view.GradientProgressBar
import ui.video.UiVideo
import video.list.ui.VideoItemBinder

class HeaderStatusUpdater(private val fragment: VideoOptionsBottomSheetDialogFragment,
                                  private val binding: VideoItemBinding,
                                  private val statusView: TextView,
                                  private val progressBar: GradientProgressBar)
  : (UiVideo) -> Unit {

  /**
   * isCreating comes from the fragment's video, not from uiVideo, so the two can disagree if the
   * fragment has not been updated.
   */
  override fun invoke(uiVideo: UiVideo) {
    val isCreating = fragment.video.isCreating
    VideoItemBinder.bindVideoItem(
      binding,
      uiVideo,
      statusView
    )
    // The progress bar and status text show only while the video is being created and are hidden
    // otherwise.
    visible(progressBar, isCreating)
    visible(statusView, isCreating)
  }
}
