/*
 * Turns three callback-based Play Billing client queries into suspend functions that return this
 * package's own result types. Each function builds a listener, starts the async query, and resumes
 * the coroutine once with the transformed BillingResult and the mapped list. Two of them turn a
 * null list from the client into an empty list.
 */
package com.beldarex.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener

import com.beldarex.billing.data.transform
import com.beldarex.billing.data.response.PurchaseHistoryResult
import com.beldarex.billing.data.response.PurchasesResult
import com.beldarex.billing.data.response.SkuDetailsResult

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * suspendCoroutine cannot be cancelled, so the caller stays suspended until the
 * SkuDetailsResponseListener fires, even if its scope is cancelled first.
 */
suspend fun BillingClient.querySkuDetails(params: SkuDetailsParams): SkuDetailsResult =
    suspendCoroutine { continuation ->
        val listener = SkuDetailsResponseListener { result, skuDetails ->
            continuation.resume(
                SkuDetailsResult(result.transform(), skuDetails?.map { it.transform() } ?: listOf())
            )
        }
        querySkuDetailsAsync(params, listener)
    }

suspend fun BillingClient.queryPurchaseHistory(skuType: String): PurchaseHistoryResult =
    suspendCoroutine { continuation ->
        val listener = PurchaseHistoryResponseListener { result, purchasesList ->
            continuation.resume(
                PurchaseHistoryResult(result.transform(),
                    purchasesList?.map { it.transform() } ?: listOf())
            )
        }
        queryPurchaseHistoryAsync(skuType, listener)
    }

/**
 * The list is mapped with no empty-list fallback, because the PurchasesResponseListener list
 * parameter is non-nullable, unlike the other two listeners.
 */
suspend fun BillingClient.queryPurchasesOf(skuType: String): PurchasesResult =
    suspendCoroutine { continuation ->
        val listener = PurchasesResponseListener { result, purchasesList ->
            continuation.resume(PurchasesResult(result.transform(),
                purchasesList.map { it.transform() }))
        }
        queryPurchasesAsync(skuType, listener)
    }
