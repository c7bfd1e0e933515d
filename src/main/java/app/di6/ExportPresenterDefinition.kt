/*
 * Koin definition assembling an UpsellDialogPresenter from nine scope-resolved dependencies, so
 * every one of those types must already be registered or resolution fails when this runs.
 */
package app.di6

import org.koin.core.definition.Definition
import upsell2.UpsellDialogPresenter

object ExportPresenterDefinition {

    val instance: Definition<UpsellDialogPresenter> = {
        UpsellDialogPresenter(
            currentActivityProvider = get(),
            pricingWorldProvider = get(),
            alertDialogDelegate = get(),
            stringProvider = get(),
            upsellInterceptorActionHandler = get(),
            accountTierChecker = get(),
            userInteractor = get(),
            teamInteractor = get(),
            analyticEventSender = get()
        )
    }
}
