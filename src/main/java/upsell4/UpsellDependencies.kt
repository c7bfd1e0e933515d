/*
 * Groups the dependency definitions for CRM triggers, answered questions, authentication and
 * purchase verification into one value. As a data class it compares by content and supports copy
 * with single providers swapped.
 */
package upsell4

import com.beldarex.domain.delegate.VerifyPurchasesDelegate
import navigation.CreateAuthInteraction
import crm.AnsweredQuestions
import crm.CampaignCrmTriggerName
import crm.DeepLinkExternalTrigger

data class UpsellDependencies(
    val campaignCrmTriggerNameProvider: DependencyDefinition<CampaignCrmTriggerName>,
    val deepLinkExternalTriggerProvider: DependencyDefinition<DeepLinkExternalTrigger>,
    val answeredQuestionsProvider: DependencyDefinition<AnsweredQuestions>,
    val createAuthInteraction: DependencyDefinition<CreateAuthInteraction>,
    val verifyPurchasesDelegate: DependencyDefinition<VerifyPurchasesDelegate>
)
