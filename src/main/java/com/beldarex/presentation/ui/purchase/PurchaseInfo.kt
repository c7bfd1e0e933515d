/*
 * Snapshot of purchase state: whether image sticker uploading is available.
 */
package com.beldarex.presentation.ui.purchase

data class PurchaseInfo(
    val isImageStickerUploadingAvailable: Boolean
)
