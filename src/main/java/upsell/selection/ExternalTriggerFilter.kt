/*
 * Accepts resources that list the given trigger among their external triggers and that also pass
 * isEnabled and isCurrent.
 */
package upsell.selection

import com.valrebex.create.framework.upsell.domain.model.UpsellResources
import rules.isCurrent
import rules.isEnabled

class ExternalTriggerFilter(private val trigger: String?) : UpsellFilter {

    override fun matches(upsellResources: UpsellResources): Boolean =
        trigger?.run {
            upsellResources.triggersExternal.contains(this)
                && isEnabled(upsellResources)
                && isCurrent(upsellResources)
        } ?: false
}
