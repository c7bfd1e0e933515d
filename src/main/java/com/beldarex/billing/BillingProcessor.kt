/*
 * Hides the underlying billing client behind an interface. It offers a connection flag, flows for
 * purchase updates and for purchase-UI starts, and suspend queries and purchases keyed by SkuType
 * rather than by raw type strings.
 */
package com.beldarex.billing

import com.beldarex.billing.data.SkuType
import com.beldarex.billing.data.response.BillingResult
import com.beldarex.billing.data.response.PurchaseHistoryResult
import com.beldarex.billing.data.response.PurchasesResult
import com.beldarex.billing.data.response.PurchasesUpdatedResult
import com.beldarex.billing.data.response.SkuDetailsResult

import kotlinx.coroutines.flow.Flow

interface BillingProcessor {
    val isClientConnected: Boolean

    fun observePurchases(): Flow<PurchasesUpdatedResult>
    fun observePurchaseUiStarted(): Flow<Unit>

    suspend fun queryPurchaseHistory(type: SkuType): PurchaseHistoryResult
    suspend fun queryPurchasesOf(type: SkuType): PurchasesResult
    suspend fun querySkuDetails(type: SkuType, skus: List<String>): SkuDetailsResult
    /**
     * oldSku defaults to null, so callers buying a single sku can omit it.
     */
    suspend fun purchase(type: SkuType, newSku: String, oldSku: String? = null): BillingResult
}
