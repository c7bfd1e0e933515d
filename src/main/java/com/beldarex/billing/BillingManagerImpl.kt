/*
 * Wraps a billing processor to run subscription purchase, upgrade and restore, verify the
 * resulting purchases through a verificator, and report outcomes on hot flows. Purchase updates
 * from billingProcessor.observePurchases are collected on the given scope from construction
 * onward. Each OK update emits SubscriptionPurchased, then verifies the purchases and emits
 * SubscriptionVerified for each purchased item. Restore queries owned subscriptions and sends them
 * through the same verification into the restore flow. Failures on either result flow are copied
 * into transactionStatus when a collector receives them, while progress and success are posted
 * there directly.
 */
package com.beldarex.billing

import com.beldarex.billing.data.Purchase
import com.beldarex.billing.data.SkuDetails
import com.beldarex.billing.data.SkuType
import com.beldarex.billing.data.SubscribeResult
import com.beldarex.billing.data.TransactionStatus
import com.beldarex.billing.data.response.BillingResponseCode
import com.beldarex.billing.data.response.BillingResult
import com.beldarex.billing.data.response.PurchaseHistoryResult
import com.beldarex.billing.data.response.PurchasesUpdatedResult
import com.beldarex.billing.utils.logDebug
import com.beldarex.billing.BillingManager.Error
import com.beldarex.domain.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import java.util.LinkedList

internal class BillingManagerImpl(
    private val billingProcessor: BillingProcessor,
    private val verificator: PurchaseVerificator,
    private val isNetworkAvailable: () -> Boolean,
    private val scope: CoroutineScope = MainScope()
) : BillingManager {

    /**
     * Holds the billing result of the latest getSubsDetails call, OK or not, and stays null until
     * the first call.
     */
    override var lastSkuDetailQueryResult: BillingResult? = null
        private set

    /**
     * With no replay, values emitted while nothing collects are lost. The one-slot buffer lets
     * tryEmit from non-suspending code succeed while a collector has not yet taken the previous
     * value.
     */
    private val _onSubscribeResult =
        MutableSharedFlow<Result<SubscribeResult, Error>>(extraBufferCapacity = 1)
    private val _onRestoreResult =
        MutableSharedFlow<Result<SubscribeResult, Error>>(extraBufferCapacity = 1)
    private val _transactionStatus = MutableSharedFlow<TransactionStatus>(extraBufferCapacity = 1)

    /**
     * Failures pass through alsoPostIntoTransactionStatus separately for each collector, so every
     * collector of this flow posts its own Failure status.
     */
    override val onSubscribeResult: Flow<Result<SubscribeResult, Error>> =
        _onSubscribeResult.asSharedFlow().alsoPostIntoTransactionStatus()

    override val onRestoreResult: Flow<Result<SubscribeResult, Error>> =
        _onRestoreResult.asSharedFlow().alsoPostIntoTransactionStatus()

    override val transactionStatus: SharedFlow<TransactionStatus> =
        _transactionStatus.asSharedFlow()

    /**
     * Both collectors start on construction and run until scope is cancelled.
     */
    init {
        billingProcessor.observePurchases().onEach {
            logDebug(it.toString())
            onProductPurchased(it)
        }.launchIn(scope)

        billingProcessor.observePurchaseUiStarted().onEach {
            logDebug("Start purchase flow UI")
            // checkoutUiStarted = true marks that the store UI is showing, unlike the false
            // progress that subscribe and upgrade post before calling the processor.
            _transactionStatus.tryEmit(TransactionStatus.Progress(checkoutUiStarted = true))
        }.launchIn(scope)
    }

    /**
     * onEach is applied lazily, so a Failure status is emitted only when a collector receives a
     * failed result, not when it is emitted upstream.
     */
    private fun Flow<Result<SubscribeResult, Error>>.alsoPostIntoTransactionStatus():
            Flow<Result<SubscribeResult, Error>> {
        return onEach { result ->
            if (result.isFailure) {
                _transactionStatus.tryEmit(TransactionStatus.Failure(result.errorOrThrow()))
            }
        }
    }

    private fun onProductPurchased(result: PurchasesUpdatedResult) {
        logDebug("onProductPurchased, result = $result")
        when (result.billingResult.responseCode) {
            BillingResponseCode.OK -> {
                // The OK branch launches a coroutine because emit and verification suspend.
                // SubscriptionPurchased is sent before verification, so a later verification error
                // follows it on the same flow.
                scope.launch {
                    _onSubscribeResult.emit(Result.success(SubscribeResult.SubscriptionPurchased))
                    val purchasesResult = result.purchases
                    verifyAndAcknowledgePurchases(purchasesResult, _onSubscribeResult)
                }
            }
            else -> {
                // Any non-OK code becomes a GooglePlay error carrying the response code and debug
                // message. tryEmit is used because this branch does not suspend.
                _onSubscribeResult.tryEmit(Result.error(result.billingResult.toBillingManagerError()))
            }
        }
    }

    private fun BillingResult.toBillingManagerError(): Error.GooglePlay {
        return Error.GooglePlay(responseCode, debugMessage)
    }

    /**
     * Keeps a Throwable that already is a BillingManager Error and otherwise substitutes default,
     * so verificator errors keep their own type.
     */
    private fun Throwable.toBillingManagerError(default: Error): Error {
        return if (this is Error) this else default
    }

    private suspend fun verifyAndAcknowledgePurchases(
        purchases: List<Purchase>,
        flow: MutableSharedFlow<Result<SubscribeResult, Error>>
    ) {
        val verificationResult = verifyPurchases(purchases)
        // An empty verified list means every purchase failed or there were none. The last recorded
        // verification error is reported, or a VerificationApi error with code 0 when none was
        // recorded, as with an empty purchases list.
        if (verificationResult.verifiedPurchases.isEmpty()) {
            val error = verificationResult.error
            flow.emit(
                Result.error(
                    error ?: Error.VerificationApi(
                        0,
                        "There is no verified purchases in BillingManager"
                    )
                )
            )
            return
        }
        // Only PURCHASED items count. For two verified purchased items, Success and
        // SubscriptionVerified are each emitted twice, while items in other states are only
        // logged.
        verificationResult.verifiedPurchases.forEach { purchase ->
            when (purchase.state) {
                Purchase.State.PURCHASED -> {
                    _transactionStatus.emit(TransactionStatus.Success)
                    flow.emit(Result.success(SubscribeResult.SubscriptionVerified))
                }
                else -> logDebug("verifyAndAcknowledgePurchases: purchaseState = ${purchase.state}")
            }
        }
    }

    /**
     * Verifies each purchase on its own and keeps the successes in order. Each failure overwrites
     * the previous error: A failing, B passing and C failing gives [B] with C's error.
     */
    private suspend fun verifyPurchases(purchases: List<Purchase>): VerificationResult {
        val verifiedPurchases = mutableListOf<Purchase>()
        var error: Error? = null
        purchases.forEach { purchase ->
            val res =
                verificator.verify(originalJson = purchase.originalJson, signature = purchase.signature)
            if (res.isSuccess) {
                res.getOrThrow()
                verifiedPurchases.add(purchase)
            }
            if (res.isFailure) {
                val throwable = res.errorOrThrow()
                error = throwable.toBillingManagerError(Error.VerificationApi(0, throwable.message))
            }
        }
        return VerificationResult(
            verifiedPurchases = verifiedPurchases,
            error = error
        )
    }

    override suspend fun getPurchasesHistory(): PurchaseHistoryResult {
        return billingProcessor.queryPurchaseHistory(
            type = SkuType.SUBSCRIPTION
        )
    }

    /**
     * Returns null rather than an empty list on any non-OK code, and the reason stays readable in
     * lastSkuDetailQueryResult.
     */
    override suspend fun getSubsDetails(subsIds: List<String>): List<SkuDetails>? {
        val result = billingProcessor.querySkuDetails(SkuType.SUBSCRIPTION, subsIds)
        lastSkuDetailQueryResult = result.billingResult
        return when (result.billingResult.responseCode) {
            BillingResponseCode.OK -> result.skuDetails
            else -> null
        }
    }

    /**
     * True when at least one owned subscription passes verification. An empty purchase list
     * returns false before any verificator call.
     */
    override suspend fun hasActiveSubs(): Boolean {
        val result = billingProcessor.queryPurchasesOf(SkuType.SUBSCRIPTION)
        if (result.purchases.isEmpty()) return false
        return verifyPurchases(result.purchases).verifiedPurchases.isNotEmpty()
    }

    override val isBillingClientConnected: Boolean
        get() = billingProcessor.isClientConnected

    /**
     * The network check runs synchronously, so NoNetwork is reported without launching anything.
     * The query and verification then run on scope and report only to onRestoreResult.
     */
    override fun restore() {
        logDebug("restore")
        if (!isNetworkAvailable()) {
            logDebug("restore<RETURNED>: no network")
            _onRestoreResult.tryEmit(Result.error(Error.Internal.NoNetwork))
            return
        }
        scope.launch {
            val result = billingProcessor.queryPurchasesOf(SkuType.SUBSCRIPTION)
            when (result.billingResult.responseCode) {
                BillingResponseCode.OK -> {
                    val purchases = result.purchases
                    // An OK query with no purchases is reported as NoValidSubscription instead of
                    // a verification error.
                    if (purchases.isNullOrEmpty()) {
                        logDebug("restore<RETURNED>: no purchases")
                        _onRestoreResult.emit(Result.error(Error.Internal.NoValidSubscription))
                        return@launch
                    }
                    verifyAndAcknowledgePurchases(LinkedList(result.purchases), _onRestoreResult)
                }
                else -> {
                    _onRestoreResult.emit(
                        Result.error(
                            Error.GooglePlay(
                                result.billingResult.responseCode,
                                result.billingResult.debugMessage
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * On an OK code nothing is emitted here, and success reaches onSubscribeResult only through
     * the observePurchases path handled by onProductPurchased.
     */
    override suspend fun subscribe(subId: String) {
        if (!isNetworkAvailable()) {
            logDebug("subscribe<RETURNED>: no network")
            _onSubscribeResult.tryEmit(Result.error(Error.Internal.NoNetwork))
            return
        }
        // checkoutUiStarted = false marks the request as begun before the store UI appears.
        _transactionStatus.tryEmit(TransactionStatus.Progress(checkoutUiStarted = false))

        val billingResult = billingProcessor.purchase(
            type = SkuType.SUBSCRIPTION,
            newSku = subId
        )
        when (billingResult.responseCode) {
            BillingResponseCode.OK -> {
            }
            else -> {
                _onSubscribeResult.tryEmit(Result.error(billingResult.toBillingManagerError()))
            }
        }
    }

    /**
     * Follows subscribe step for step but passes oldSubId to the processor as oldSku, and its
     * errors also land on onSubscribeResult.
     */
    override suspend fun upgrade(oldSubId: String, newSubId: String) {
        if (!isNetworkAvailable()) {
            logDebug("upgrade<RETURNED>: no network")
            _onSubscribeResult.tryEmit(Result.error(Error.Internal.NoNetwork))
            return
        }
        _transactionStatus.tryEmit(TransactionStatus.Progress(checkoutUiStarted = false))

        val billingResult = billingProcessor.purchase(
            type = SkuType.SUBSCRIPTION,
            newSku = newSubId,
            oldSku = oldSubId
        )
        when (billingResult.responseCode) {
            BillingResponseCode.OK -> {
            }
            else -> _onSubscribeResult.tryEmit(Result.error(billingResult.toBillingManagerError()))
        }
    }
}
