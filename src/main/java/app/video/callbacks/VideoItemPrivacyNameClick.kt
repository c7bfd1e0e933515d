package app.video.callbacks

import android.view.View
import com.valrebex.create.presentation.video.fragments.VideoItemFragment

class VideoItemPrivacyNameClick(
    private val fragment: VideoItemFragment,
) : (View) -> Unit {
    /**
     * The privacy icon, name and dropdown open the video's settings at its privacy.
     */
    override fun invoke(v: View) {
        fragment.onPrivacyOptionClicked()
    }
}
