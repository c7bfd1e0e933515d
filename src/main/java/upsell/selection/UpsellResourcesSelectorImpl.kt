/*
 * Picks one upsell resource for a package type. selectUpsellResources blocks on providers for
 * labels, answer ids and two trigger names, then fills a FilterChain. It keeps the valid resources
 * whose plan maps to the package type, tries the filters back to front, and returns the
 * best-sorted match of the first filter that matches anything.
 */
package upsell.selection

import com.valrebex.create.framework.domain.model.user.LabelledProduct
import com.valrebex.create.framework.upsell.domain.model.PackageType
import com.valrebex.create.framework.upsell.domain.model.UpsellResources
import com.valrebex.create.framework.upsell.domain.model.UpsellResourcesPlan
import com.valrebex.create.framework.upsell.domain.model.isValid
import kotlinx.coroutines.runBlocking
import app.billing.LabelledProductsRepository
import crm.AnsweredQuestions
import crm.CampaignCrmTriggerName
import crm.DeepLinkExternalTrigger

class UpsellResourcesSelectorImpl(
    private val labelledProductsRepository: LabelledProductsRepository,
    private val answeredQuestionsProvider: AnsweredQuestions,
    private val crmTriggerNameProvider: CampaignCrmTriggerName,
    private val deepLinkExternalTriggerProvider: DeepLinkExternalTrigger
) : UpsellResourcesSelector {

    // Picks the first resource whose test plan belongs to the given package type.
    override fun selectResources(
        packageType: PackageType,
        resources: List<UpsellResources>
    ): UpsellResources? =
        resources.find {
            // Only the two test plans map to a package type; other plans give null, which never
            // equals packageType, so a PLUS request returns null.
            packageType == when (it.plan) {
                UpsellResourcesPlan.BUSINESS_TEST -> PackageType.BUSINESS
                UpsellResourcesPlan.PRO_TEST -> PackageType.PRO
                else -> null
            }
        }

    override fun selectUpsellResources(
        plan: String?,
        packageType: PackageType,
        resources: List<UpsellResources>
    ): UpsellResources? {

        // Each runBlocking blocks the caller until its call finishes, so the four calls run in
        // sequence.
        val labels: List<String> = runBlocking { selectLabels() }
        val answerIds: List<String> = runBlocking { selectAnswerIds() }
        val crmTriggerName: String? = runBlocking { crmTriggerNameProvider.provide() }
        val deepLinkExternalTrigger: String? = runBlocking { deepLinkExternalTriggerProvider.provide() }

        val filterChain =
            FilterChain(packageType).apply {
                // Added first, so tried last: whenever any candidate survives the plan and
                // validity filter, this filter guarantees a non-null result.
                add(AcceptAllFilter())
                add(DefaultTypeFilter())
                add(ExternalTriggerFilter(crmTriggerName))
                add(ExternalTriggerFilter(deepLinkExternalTrigger))
                add(AnsweredQuestionFilter(answerIds))
                add(PlanFilter(plan))
                add(TriggerAnsweredFilter(crmTriggerName, answerIds))
                add(TriggerAnsweredFilter(deepLinkExternalTrigger, answerIds))
                add(ExternalTriggerPlanFilter(plan, deepLinkExternalTrigger))
                add(ExternalTriggerPlanFilter(plan, crmTriggerName))
                add(PlanAnsweredFilter(plan, answerIds))
                add(PlanTriggerAnsweredFilter(plan, deepLinkExternalTrigger, answerIds))
                add(PlanTriggerAnsweredFilter(plan, crmTriggerName, answerIds))
            }

        // Filters are tried from the last added (most specific) to the first;
        // the first one that matches any candidate decides the result.
        return resources
            .filter { filterChain.packageType == when (it.plan) {
                // Only the non-test plans count here; test plans map to null and are dropped, as
                // are resources failing isValid for the labels.
                UpsellResourcesPlan.BUSINESS -> PackageType.BUSINESS
                UpsellResourcesPlan.PRO -> PackageType.PRO
                UpsellResourcesPlan.PLUS -> PackageType.PLUS
                else -> null
            } && it.isValid(labels) }
            .let {
                // Example: if the crm plan-trigger-answer filter matches nothing but the deep-link
                // one matches two candidates, those two are sorted with ResourcesComparator and
                // the first is returned.
                filterChain.filters.reversed().firstNotNullOfOrNull { filter ->
                    it.filter(filter::matches).takeIf(List<UpsellResources>::isNotEmpty)
                    ?.sortedWith(ResourcesComparator())
                    ?.first()
                }
            }
    }

    /**
     * Labels of all labelled products are put in one flat list, with duplicates kept.
     */
    private suspend fun selectLabels(): List<String> =
        labelledProductsRepository.fetchLabelledProducts().flatMap(LabelledProduct::labels)

    /**
     * Answers whose id is null contribute nothing.
     */
    private suspend fun selectAnswerIds(): List<String> =
        answeredQuestionsProvider.getAll().mapNotNull { it.answer.id }

    inner class FilterChain(val packageType: PackageType) {

        val filters = ArrayList<UpsellFilter>()

        fun add(filter: UpsellFilter) {
            filters += filter
        }
    }
}
