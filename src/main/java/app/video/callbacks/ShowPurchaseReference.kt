/*
 * Opens the upsell for a given label from video settings, passing the settings view model and the
 * video item analytics origin.
 */
package app.video.callbacks

import com.valrebex.create.event.AnalyticsUpsellOrigin
import com.valrebex.create.framework.domain.model.Label
import com.valrebex.create.presentation.video.fragments.VideoSettingsFragment

class ShowPurchaseReference(private val fragment: VideoSettingsFragment) :
    (Label) -> Unit {
    override fun invoke(label: Label) {
        val viewModel = fragment.settingsViewModel
        // The fourth argument is passed as null.
        viewModel.upsellManager.showUpsell(
            viewModel,
            label,
            AnalyticsUpsellOrigin.VideoItem.upsellOrigin,
            null
        )
    }
}
