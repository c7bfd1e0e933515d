/*
 * Handles the draft-limit signal: on true it shows an UpgradeLimitDialog in the parent fragment
 * manager for the CAN_DRAFT label with the HomeNewVideo upsell origin.
 */
package app.ui.callbacks

import account.HomeViewModel
import com.valrebex.create.event.VimeoUpsellOrigin
import com.valrebex.create.framework.presentation.error.UpgradeLimitDialog
import com.valrebex.create.framework.upsell.domain.model.FrameworkLabel
import com.valrebex.create.presentation.main.fragment.MainNavigationFragment

internal class UpgradeLimitHandler(
    private val fragment: MainNavigationFragment,
    private val viewModel: HomeViewModel
) : (Boolean) -> Unit {

    override fun invoke(limitReached: Boolean) {
        if (limitReached) {
            // Show upgrade limit dialog and notify user we have reached the limit.
            UpgradeLimitDialog.Launcher.show(
                fragment.parentFragmentManager,
                FrameworkLabel.CAN_DRAFT,
                VimeoUpsellOrigin.HomeNewVideo
            )
        }
        // This runs for both true and false, so every signal leaves userLiveData set to false
        // afterwards.
        viewModel.userLiveData.value = false
    }
}
