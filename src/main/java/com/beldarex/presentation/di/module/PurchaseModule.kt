/*
 * Registers the billing API, billing repository and purchase status holder in Koin. The API and
 * repository come from provider definitions, and the holder depends on a StickerInteraction
 * resolved from another module.
 */
package com.beldarex.presentation.di.module

import com.beldarex.data.api.BillingApi
import com.beldarex.domain.repository.BillingRepository
import com.beldarex.presentation.ui.gallery.interaction.StickerInteraction
import com.beldarex.presentation.ui.purchase.PurchaseStatusHolder
import com.beldarex.presentation.ui.purchase.PurchaseStatusHolderImpl
import org.koin.dsl.module

internal val purchaseModule = module {

    // The app server's purchase verification (BillingPurchaseVerifier's BillingRepository).
    factory<BillingApi>(definition = BillingApiProvider)
    single<BillingRepository>(definition = BillingRepositoryProvider)

    // A shared single, so every caller gets the same holder instance.
    single<PurchaseStatusHolder> {
        PurchaseStatusHolderImpl(
            stickerInteraction = get<StickerInteraction>()
        )
    }

}
