/*
 * Purchase gating: suspending checks for unlimited duration and stock, their purchase titles, and
 * brand or business-card actions returned as PurchaseAction.
 */
package com.beldarex.domain.interactions

import com.beldarex.domain.model.purchase.PurchaseAction

interface PurchaseInteraction {
    suspend fun hasUnlimitedDuration(): Boolean
    fun shouldCheckDurationLimitForTier(): Boolean
    suspend fun hasStock(): Boolean
    suspend fun getUnlimitedDraftDurationPurchaseTitle(): String
    suspend fun getStockPurchaseTitle(): String
    suspend fun canOpenBrand(): PurchaseAction
    suspend fun canCustomizeBrandColor(): PurchaseAction
    suspend fun canCustomizeBrandFonts(): PurchaseAction
    suspend fun canAddBrandLogoIcon(): PurchaseAction
    suspend fun canCustomizeBusinessCard(): PurchaseAction
    /**
     * Unlike the brand checks, this one is not suspending, so it can be called outside a
     * coroutine.
     */
    fun openUnlimitedDraftDurationPurchaseDialog(): PurchaseAction

    suspend fun labelExists(label: String): Boolean
    suspend fun openUpsellForDowngrade(purchaseLabelId: String): PurchaseAction
}
