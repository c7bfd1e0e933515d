/*
 * Requires the given trigger among the resource's external triggers plus passing hasAnswerIn and
 * hasPlan. It checks neither isEnabled nor isCurrent, and a null trigger rejects every resource.
 */
package upsell.selection

import com.valrebex.create.framework.upsell.domain.model.UpsellResources
import rules.hasAnswerIn
import rules.hasPlan

class PlanTriggerAnsweredFilter(
    private val plan: String?,
    private val trigger: String?,
    private val answerIds: List<String>
) : UpsellFilter {

    override fun matches(upsellResources: UpsellResources): Boolean =
        trigger?.run {
            upsellResources.triggersExternal.contains(this)
                && hasAnswerIn(upsellResources, answerIds)
                && hasPlan(upsellResources, plan)
        } ?: false
}
