package app.video.callbacks

import android.view.View
import com.valrebex.create.presentation.video.fragments.VideoItemFragment

/** The top bar's "more" button opens the video's options. */
internal class MoreOptionsClickAction(private val fragment: VideoItemFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.showVideoOptions("svv_screen")
    }
}
