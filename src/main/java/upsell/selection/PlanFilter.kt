/*
 * Accepts resources that pass hasPlan for the given plan, isEligible and isEnabled, in that order;
 * a null plan is passed to hasPlan unchanged.
 */
package upsell.selection

import com.valrebex.create.framework.upsell.domain.model.UpsellResources
import rules.hasPlan
import rules.isEligible
import rules.isEnabled

class PlanFilter(private val plan: String?) : UpsellFilter {

    override fun matches(upsellResources: UpsellResources): Boolean =
        hasPlan(upsellResources, plan)
            && isEligible(upsellResources)
            && isEnabled(upsellResources)
}
