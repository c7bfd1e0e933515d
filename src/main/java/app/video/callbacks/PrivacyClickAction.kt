package app.video.callbacks

import android.view.View
import com.valrebex.create.presentation.video.fragments.VideoItemFragment

/** The privacy icon, name and dropdown open the video's settings at its privacy. */
internal class PrivacyClickAction(private val fragment: VideoItemFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.onPrivacyOptionClicked()
    }
}
