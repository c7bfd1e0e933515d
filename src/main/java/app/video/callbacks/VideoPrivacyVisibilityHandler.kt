/*
 * Shows or hides the settings screen's privacy views together. The one flag is applied to both the
 * privacy view and the privacy settings row, so the two stay in step.
 */
package app.video.callbacks

import com.beldarex.presentation.ui.base.view.visible
import com.valrebex.create.presentation.video.fragments.VideoSettingsFragment
import binding.VideoSettingsBinding

internal class VideoPrivacyVisibilityHandler(private val fragment: VideoSettingsFragment) :
    (Boolean) -> Unit {

    override fun invoke(isPrivacyVisible: Boolean) {
        val binding: VideoSettingsBinding = fragment.binding
        binding.run {
            privacyView.visible(isPrivacyVisible)
            videoSettingsPrivacy.visible(isPrivacyVisible)
        }
    }
}
