/*
 * Refreshes purchase status asynchronously. refreshPurchaseInfo logs and calls fetchInfo, which
 * asks StickerInteraction in a coroutine and replaces the stored PurchaseInfo. The value stays
 * false until a fetch succeeds.
 */
package com.beldarex.presentation.ui.purchase

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

import com.beldarex.presentation.ui.gallery.interaction.StickerInteraction

import logging.AppLogger

class PurchaseStatusHolderImpl(private val stickerInteraction: StickerInteraction) :
    PurchaseStatusHolder {

    private var _purchaseInfo = PurchaseInfo(false)

    private fun fetchInfo() {
        // Runs in the process-wide lifecycle scope
        ProcessLifecycleOwner.get().lifecycleScope.launch {
            try {
                val isImageStickerUploadingAvailable =
                    stickerInteraction.isImageStickerUploadingAvailable()

                _purchaseInfo = PurchaseInfo(isImageStickerUploadingAvailable)

                AppLogger.tag("PurchaseStatusHolder")
                AppLogger.d("On purchase info ready: $_purchaseInfo")
            } catch (e: Throwable) {
                AppLogger.tag("PurchaseStatusHolder")
                AppLogger.w("Failed to fetch purchase info: ${e.message}")
            }
        }
    }

    override fun refreshPurchaseInfo() {
        AppLogger.tag("PurchaseStatusHolder")
        AppLogger.d("Refresh purchase info")
        fetchInfo()
    }
}
