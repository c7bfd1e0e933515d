package app.di6

import upsell.selection.UpsellResourcesSelectorImpl

/**
 * Registers UpsellResourcesSelectorImpl, resolving labelled products, answered questions, CRM
 * trigger name and deep link trigger.
 */
object TemplateRendererDefinition {

    val instance: Instance<UpsellResourcesSelectorImpl> = {
        UpsellResourcesSelectorImpl(
            labelledProductsRepository = get(),
            answeredQuestions = get(),
            campaignCrmTriggerName = get(),
            deepLinkExternalTrigger = get()
        )
    }
}
