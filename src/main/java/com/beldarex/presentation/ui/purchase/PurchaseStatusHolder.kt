package com.beldarex.presentation.ui.purchase

/**
 * Fetches the latest purchase status and caches it for quick access
 *
 * Refresh purchase info in Fragment
 *
 * refreshPurchaseInfo()
 */
interface PurchaseStatusHolder {
    fun refreshPurchaseInfo()
}
