package app.video.callbacks

import com.beldarex.presentation.ui.base.view.visible
import com.valrebex.create.presentation.video.fragments.VideoSettingsFragment
import databinding.FragmentVideoSettingsBinding

internal class VideoPrivacyVisibilityHandler(private val fragment: VideoSettingsFragment) :
    (Boolean) -> Unit {

    /**
     * The privacy view and its settings row are always shown or hidden together.
     */
    override fun invoke(isPrivacyVisible: Boolean) {
        val binding = fragment.binding as FragmentVideoSettingsBinding
        binding.run {
            videoPrivacyView.visible(isPrivacyVisible)
            videoSettingsPrivacy.visible(isPrivacyVisible)
        }
    }
}
