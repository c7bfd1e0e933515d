/*
 * Handles a privacy choice on the video settings screen by turning it into a permission request
 * for the current video.
 */
package app.video.callbacks

import com.valrebex.create.framework.domain.model.Privacy
import com.valrebex.create.presentation.video.fragments.VideoSettingsFragment
import permission.UserPermission
import privacy.UiPrivacyItem

internal class PrivacySelectedReference(private val fragment: VideoSettingsFragment) :
    (UiPrivacyItem) -> Unit {
    override fun invoke(uiPrivacy: UiPrivacyItem) {
        val viewModel = fragment.settingsViewModel
        val video = viewModel.getVideo()
        // Privacy values other than these four map to null, so no request is made for them.
        val permission = when (uiPrivacy.privacy) {
            Privacy.ANYBODY -> UserPermission.PrivacyAnybody(video)
            Privacy.DISABLE -> UserPermission.PrivacyDisable(video)
            Privacy.UNLISTED -> UserPermission.PrivacyUnlisted(video)
            // NOBODY maps to PrivacyLocked, which takes no video.
            Privacy.NOBODY -> UserPermission.PrivacyLocked
            else -> null
        }
        if (permission != null) {
            viewModel.privacyOptionsLazy.value.request(permission)
        }
    }
}
