/*
 * Koin definition building an UpsellResourcesSelectorImpl from a labelled-products repository and
 * three trigger or answer providers resolved from the scope.
 */
package app.di6

import org.koin.core.definition.Definition
import upsell.selection.UpsellResourcesSelectorImpl

object TemplateRendererDefinition {

    val instance: Definition<UpsellResourcesSelectorImpl> = {
        UpsellResourcesSelectorImpl(
            labelledProductsRepository = get(),
            answeredQuestionsProvider = get(),
            crmTriggerNameProvider = get(),
            deepLinkExternalTriggerProvider = get()
        )
    }
}
