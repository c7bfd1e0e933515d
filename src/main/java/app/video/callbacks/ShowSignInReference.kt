/*
 * Opens the join dialog from video settings, tagged with the settings auth location and the video
 * item upsell origin.
 */
package app.video.callbacks

import com.valrebex.create.event.AnalyticsUpsellOrigin
import com.valrebex.create.event.AuthLocation
import com.valrebex.create.presentation.dialog.JoinVimeoDialog
import com.valrebex.create.presentation.video.fragments.VideoSettingsFragment

class ShowSignInReference(private val fragment: VideoSettingsFragment) : () -> Unit {
    override fun invoke() {
        // The last argument is passed as 0.
        JoinVimeoDialog.show(
            fragment,
            AuthLocation.SETTINGS,
            AnalyticsUpsellOrigin.VideoItem.upsellOrigin,
            0
        )
    }
}
