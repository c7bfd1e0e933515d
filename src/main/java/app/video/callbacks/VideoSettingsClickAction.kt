package app.video.callbacks

import android.view.View
import com.valrebex.create.presentation.video.fragments.VideoItemFragment

/** The title and the views-and-date line open the video's settings. */
internal class VideoSettingsClickAction(private val fragment: VideoItemFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.navigateToVideoSettings()
    }
}
