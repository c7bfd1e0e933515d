package app.video.callbacks

import android.view.View
import com.valrebex.create.presentation.video.fragments.VideoItemFragment

class VideoItemViewsAndDateClick(
    private val fragment: VideoItemFragment,
) : (View) -> Unit {
    /**
     * The title and the views-and-date line open the video's settings.
     */
    override fun invoke(it: View) {
        fragment.navigateToVideoSettings()
    }
}
