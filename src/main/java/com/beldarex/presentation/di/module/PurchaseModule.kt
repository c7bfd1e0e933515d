package com.beldarex.presentation.di.module

import com.beldarex.presentation.ui.gallery.interaction.StickerInteraction
import com.beldarex.presentation.ui.purchase.PurchaseStatusHolder
import com.beldarex.presentation.ui.purchase.PurchaseStatusHolderImpl
import org.koin.dsl.module

internal val purchaseModule = module {

    // One shared holder, so every consumer sees the same purchase status; StickerInteraction is
    // resolved once, on first use.
    single<PurchaseStatusHolder> {
        PurchaseStatusHolderImpl(
            stickerInteraction = get<StickerInteraction>()
        )
    }

}
