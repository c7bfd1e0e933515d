/*
 * Accepts resources whose external triggers contain the given trigger and that pass hasAnswerIn
 * for the answer ids and isCurrent. When the trigger is null, the run block is skipped and the
 * result is false.
 */
package upsell.selection

import com.valrebex.create.framework.upsell.domain.model.UpsellResources
import rules.hasAnswerIn
import rules.isCurrent

class TriggerAnsweredFilter(
    private val trigger: String?,
    private val answerIds: List<String>
) : UpsellFilter {

    override fun matches(upsellResources: UpsellResources): Boolean =
        trigger?.run {
            upsellResources.triggersExternal.contains(this)
                && hasAnswerIn(upsellResources, answerIds)
                && isCurrent(upsellResources)
        } ?: false
}
