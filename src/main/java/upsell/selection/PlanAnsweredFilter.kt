/*
 * Accepts resources that pass hasPlan for the given plan, then hasAnswerIn for the answer ids,
 * then isEligible. No trigger is involved, so a null plan is handed to hasPlan as is.
 */
package upsell.selection

import com.valrebex.create.framework.upsell.domain.model.UpsellResources
import rules.hasAnswerIn
import rules.hasPlan
import rules.isEligible

class PlanAnsweredFilter(
    private val plan: String?,
    private val answerIds: List<String>
) : UpsellFilter {

    override fun matches(upsellResources: UpsellResources): Boolean =
        hasPlan(upsellResources, plan)
            && hasAnswerIn(upsellResources, answerIds)
            && isEligible(upsellResources)
}
