/*
 * Decides upsell eligibility from an account type's weight, with a threshold set by pricing world.
 */
package upsell2

import app.upsell.label.PricingWorldProvider
import com.valrebex.create.framework.domain.model.VimeoAccountType

internal class PricingWorldAccountFilter(
    private val pricingWorldProvider: PricingWorldProvider
) : AccountTypeFilter {
    override fun isEligible(accountType: VimeoAccountType): Boolean = accountType.weight >= minEligibleWeight()

    /**
     * New-world users qualify from weight 200, others from 300, so weight 250 passes only for
     * new-world users.
     */
    private fun minEligibleWeight(): Int = if (pricingWorldProvider.isNewWorldUser()) 200 else 300
}
