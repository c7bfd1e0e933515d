package app.upsell.flow

import androidx.appcompat.app.AppCompatActivity
import com.valrebex.create.event.VimeoUpsellOrigin
import com.valrebex.create.framework.domain.model.Label
import com.valrebex.create.presentation.purchase.UpsellUtils

/**
 * Shows the next-tier upgrade upsell for the home screen's next launch, unless an upsell is
 * already showing.
 *
 * @param utils - [UpsellUtils] object that holds the upsell manager and label provider*/
internal class ShowHomeUpsellCallback(
    private val utils: UpsellUtils
) : (AppCompatActivity) -> Unit {

    override fun invoke(hostActivity: AppCompatActivity) {
        // Skips this call while an upsell is showing, so two upsells never stack; nothing retries
        // it later.
        if (utils.upsellManager.isPurchaseDialogVisible().not()) {
            utils.upsellManager.showUpsell(
                owner = utils,
                label = utils.nextTierUpgradeLabelProvider.getLabel(),
                origin = VimeoUpsellOrigin.HomeScreenNextLaunch,
                trigger = null
            )
        }
    }
}
