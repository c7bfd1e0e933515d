package app.di6

import upsell2.UpsellDialogPresenter

/**
 * Registers the factory for UpsellDialogPresenter; each named argument is resolved with get() by
 * its declared parameter type.
 */
object ExportPresenterDefinition {

    val instance: Instance<UpsellDialogPresenter> = {
        UpsellDialogPresenter(
            upsellStateProvider = get(),
            pricingWorldProvider = get(),
            dialogDelegate = get(),
            strings = get(),
            exportRouter = get(),
            accountTypeFilter = get(),
            userRepository = get(),
            teamInteractor = get(),
            eventSender = get()
        )
    }
}
