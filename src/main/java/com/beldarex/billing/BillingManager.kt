/*
 * Defines the app-facing subscription contract. subscribe and restore report their outcomes
 * through flows rather than through return values. Failures form a sealed Throwable hierarchy that
 * carries an integer errorCode, so callers can handle Play, internal and verification errors
 * exhaustively with a when expression.
 */
package com.beldarex.billing

import com.beldarex.billing.data.SkuDetails
import com.beldarex.billing.data.SubscribeResult
import com.beldarex.billing.data.TransactionStatus
import com.beldarex.billing.data.response.BillingResponseCode
import com.beldarex.billing.data.response.BillingResult
import com.beldarex.billing.data.response.PurchaseHistoryResult
import com.beldarex.domain.Result

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

interface BillingManager {

    /**
     * subscribe returns Unit, so a collector on this flow is the only place its success or Error
     * shows up.
     */
    val onSubscribeResult: Flow<Result<SubscribeResult, Error>>
    val onRestoreResult: Flow<Result<SubscribeResult, Error>>
    val transactionStatus: SharedFlow<TransactionStatus>
    val lastSkuDetailQueryResult: BillingResult?
    val isBillingClientConnected: Boolean

    suspend fun subscribe(subId: String)
    suspend fun upgrade(oldSubId: String, newSubId: String)
    fun restore()
    suspend fun hasActiveSubs(): Boolean
    suspend fun getPurchasesHistory(): PurchaseHistoryResult
    suspend fun getSubsDetails(subsIds: List<String>): List<SkuDetails>?

    sealed class Error(
        val errorCode: Int,
        message: String? = null
    ) : Throwable(message) {

        // errorCode copies billingResponseCode.value, so code-based handling treats Play errors
        // the same as the numeric response code.
        class GooglePlay(
            val billingResponseCode: BillingResponseCode,
            override val message: String?
        ) : Error(
            errorCode = billingResponseCode.value,
            message = message
        )

        // Both subclasses are singleton objects with a fixed code and never pass a message, so
        // message stays null for them.
        sealed class Internal(errorCode: Int, override val message: String? = null) :
            Error(errorCode) {
            object NoValidSubscription : Internal(errorCode = 2)
            object NoNetwork : Internal(errorCode = 1)
        }

        // A null code falls back to 0, so errorCode 0 cannot tell a missing code apart from an
        // actual zero.
        class VerificationApi(errorCode: Int?, override val message: String? = null) :
            Error(errorCode ?: 0, message)

        class VerificationHttp(httpErrorCode: Int?) : Error(httpErrorCode ?: 0)
    }
}
