/*
 * Accepts resources whose external triggers contain the given trigger and that pass isEnabled and
 * hasPlan for the given plan; a null trigger makes the elvis return false.
 */
package upsell.selection

import com.valrebex.create.framework.upsell.domain.model.UpsellResources
import rules.hasPlan
import rules.isEnabled

class ExternalTriggerPlanFilter(
    private val plan: String?,
    private val trigger: String?
) : UpsellFilter {

    override fun matches(upsellResources: UpsellResources): Boolean =
        trigger?.run {
            upsellResources.triggersExternal.contains(this)
                && isEnabled(upsellResources)
                && hasPlan(upsellResources, plan)
        } ?: false
}
