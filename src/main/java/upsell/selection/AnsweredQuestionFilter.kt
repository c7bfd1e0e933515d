/*
 * Accepts a resource only when hasAnswerIn for the given answer ids, isEligible and isCurrent all
 * return true; the && chain stops at the first false.
 */
package upsell.selection

import com.valrebex.create.framework.upsell.domain.model.UpsellResources
import rules.hasAnswerIn
import rules.isCurrent
import rules.isEligible

class AnsweredQuestionFilter(private val answerIds: List<String>) : UpsellFilter {

    override fun matches(upsellResources: UpsellResources): Boolean =
        hasAnswerIn(upsellResources, answerIds)
            && isEligible(upsellResources)
            && isCurrent(upsellResources)
}
