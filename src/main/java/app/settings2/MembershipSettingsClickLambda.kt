/*
 * Click action for the membership setting that asks the upsell manager for an upsell, passing the
 * view model, the next tier's upgrade label, the membership settings origin and null.
 */
package app.settings2

import android.view.View
import com.valrebex.create.event.VimeoUpsellOrigin
import com.valrebex.create.presentation.settings.fragment.SettingsMainFragment

class MembershipSettingsClickLambda(val fragment: SettingsMainFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        with(fragment.viewModel) {
            upsellManager.showUpsell(
                this,
                nextTierUpgradeLabelProvider.getLabel(),
                VimeoUpsellOrigin.MembershipSettings,
                null
            )
        }
    }
}
