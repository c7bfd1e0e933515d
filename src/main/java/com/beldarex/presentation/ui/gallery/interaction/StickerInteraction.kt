/*
 * Reports through a suspending check whether image sticker uploading is available, and which
 * purchase action applies.
 */
package com.beldarex.presentation.ui.gallery.interaction

import com.beldarex.domain.model.purchase.PurchaseAction

interface StickerInteraction {
    suspend fun isImageStickerUploadingAvailable(): Boolean
    fun getImageStickerPurchaseAction(): PurchaseAction
}
