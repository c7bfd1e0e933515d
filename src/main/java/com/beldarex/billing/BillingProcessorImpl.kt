/*
 * Wraps the Play Billing client so callers can purchase, look up product details and query
 * purchases without managing the connection themselves. Construction registers activity callbacks
 * and starts connecting; the state listener updates the connected flag, rebuilds the client after
 * some error codes and starts an exponential backoff loop after a disconnect. Each suspend
 * operation first calls reconnectIfNeeded, which waits up to five seconds for that flag. Purchases
 * launch from the last created or resumed activity, and their outcomes arrive through the client's
 * listener on a shared flow, not as a return value.
 */
package com.beldarex.billing

import android.app.Activity
import android.app.Application
import android.app.Application.ActivityLifecycleCallbacks
import android.os.Bundle
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.SkuDetailsParams
import com.beldarex.billing.data.SkuDetails
import com.beldarex.billing.data.SkuType
import com.beldarex.billing.data.response.BillingResponseCode
import com.beldarex.billing.data.response.BillingResult
import com.beldarex.billing.data.response.PurchaseHistoryResult
import com.beldarex.billing.data.response.PurchasesUpdatedResult
import com.beldarex.billing.data.response.SkuDetailsResult
import com.beldarex.billing.data.transform
import com.beldarex.billing.utils.logDebug
import com.beldarex.billing.utils.logError
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.pow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

/**
 * The class for operation with in-app billing (IAB) payments. It's a part of client code running in your process.
 *
 * @property application Used in creation of [BillingClient]
 * @property billingProcessorDataProvider Used for the obfuscated account identifier of a purchase
 * @property scope Used for launching coroutines
 *
 *
 * BILLING PROCESSOR OPERATIONS:
 *
 * It covers:
 * - Establish and restore the connection to billing service
 * - Purchase products (subscriptions and in-app purchases)
 * - Query purchases and purchase history
 * - Query product details
 *
 * As result of some operations, [BillingResult] can be returned.
 *
 *
 * CONNECTION ESTABLISHING AND RESTORING:
 * To perform some operations, billing client must be connected to Google Play Billing.
 * If the connection to the service is lost, billing client tries to reconnect with exponential backoff.
 */
class BillingProcessorImpl(

    private val application: Application,

    private val billingProcessorDataProvider: BillingProcessorDataProvider? = null,

    private val scope: CoroutineScope = GlobalScope
) : BillingProcessor, ActivityLifecycleCallbacks {

    //region state
    private var reconnectJob: Job? = null
    /**
     * Filled only by successful querySkuDetails calls, keyed by sku; purchase reads it without
     * taking the mutex, and CopyOnWriteArrayList iteration sees a snapshot.
     */
    private val cachedSkuDetails = CopyOnWriteArrayList<SkuDetails>() // SkuDetails
    private val cachedSkuDetailsMutex = Mutex()
    //endregion


    //region bus
    private val onPurchasesUpdated = MutableSharedFlow<PurchasesUpdatedResult>(extraBufferCapacity = 1)
    /**
     * There is no replay, so a collector that subscribes late misses earlier results; tryEmit
     * never suspends, and when a slow collector still holds the single extra buffered item, a new
     * result is dropped.
     */
    override fun observePurchases(): Flow<PurchasesUpdatedResult> = onPurchasesUpdated
    /**
     * Emitted just before launchBillingFlow, so observers learn that the purchase screen is about
     * to open.
     */
    internal val onPurchaseUiStarted = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    override fun observePurchaseUiStarted(): Flow<Unit> = onPurchaseUiStarted

    //region Billing client
    internal var billingClient: BillingClient = initializeBillingClient()


    /**
     * The result of startConnection arrives later in stateListener, not here.
     */
    private fun connect() {
        logDebug("connect: billingClient.isReady = ${billingClient.isReady}")
        if (billingClient.isReady) return
        billingClient.startConnection(stateListener)
    }
    //endregion

    private val clientConnected = MutableStateFlow(value = false)

    /**
     * Holds the value the state listener last wrote, which can differ from the live
     * billingClient.isReady.
     */
    override val isClientConnected: Boolean
        get() = clientConnected.value

    private val stateListener = makeBillingClientListener()

    // initialization
    init {
        // Only activities created or resumed after this point become currentActivity. This block
        // runs after stateListener is initialized, which connect needs; moving it above that
        // declaration would hand startConnection a null listener.
        application.registerActivityLifecycleCallbacks(this)
        connect()
    }

    /**
     * Makes a single query with no retry and no caching.
     */
    @Suppress("BlockingMethodInNonBlockingContext")
    private suspend fun fetchSkuDetails(
        type: SkuType,
        skus: List<String>
    ): SkuDetailsResult = billingClient.querySkuDetails(
        SkuDetailsParams.newBuilder()
            .setType(type.value)
            .setSkusList(skus)
            .build()
    )

    @Suppress("BlockingMethodInNonBlockingContext")
    override suspend fun querySkuDetails(
        type: SkuType,
        skus: List<String>
    ): SkuDetailsResult {
        // A non-OK first attempt is retried once after 3 seconds, and that second result is
        // returned unchanged and never cached. For example, SERVICE_UNAVAILABLE followed by OK
        // returns the details, but the cache stays as it was.
        return withContext(Dispatchers.Default) {
            reconnectIfNeeded()
            var result = fetchSkuDetails(type, skus)
            if (result.billingResult.responseCode == BillingResponseCode.OK) {
                val skuDetailsToAdd = result.skuDetails
                val received = skuDetailsToAdd.map { it.sku }
                cachedSkuDetailsMutex.withLock {
                    // Removing the refreshed skus before adding them, under the mutex, keeps one
                    // entry per sku even when queries overlap.
                    cachedSkuDetails.removeAll {
                        it.sku in received
                    }
                    cachedSkuDetails.addAll(result.skuDetails)
                }
            } else {
                // Explicitly wait for some time before retry
                delay(3000)
                result = fetchSkuDetails(type, skus)
            }
            result
        }
    }

    override suspend fun purchase(
        type: SkuType,
        newSku: String,
        oldSku: String?
    ): BillingResult {
        // The reference is null or cleared when no activity has been seen or it was destroyed or
        // collected; in that case the method returns before any billing work.
        val activity = currentActivity?.get() ?: return BillingResult(
            BillingResponseCode.ACTIVITY_NOT_FOUND,
            "BillingProcessor: purchase: activity is null"
        )

        reconnectIfNeeded()

        // The cache lookup ignores type. On a miss, querySkuDetails also stores the result in the
        // cache; an empty result gives ITEM_UNAVAILABLE.
        val newSkuDetails = cachedSkuDetails.firstOrNull { it.sku == newSku }
            ?: querySkuDetails(
                type = type,
                skus = listOf(newSku)
            ).skuDetails.firstOrNull() ?: return BillingResult(BillingResponseCode.ITEM_UNAVAILABLE)
        logDebug("BillingProcessor: purchase: newSkuDetails = $newSkuDetails")

        val flowParamsBuilder: BillingFlowParams.Builder =
            BillingFlowParams.newBuilder()
                .setSkuDetails(com.android.billingclient.api.SkuDetails(newSkuDetails.originalJson))
                .apply {
                    billingProcessorDataProvider?.obfuscatedUserId?.let { setObfuscatedAccountId(it) }
                }

        // When no owned purchase of this type contains oldSku, no update params are set and the
        // flow runs as a plain new purchase.
        if (oldSku != null) {
            val purchaseToken = queryPurchasesOf(type).purchases.find {
                it.skus.contains(oldSku)
            }?.purchaseToken
            if (purchaseToken != null) {
                flowParamsBuilder.setSubscriptionUpdateParams(
                    BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                        .setOldPurchaseToken(purchaseToken)
                        .build()
                )
            }
        }
        // The earlier steps can suspend, so this check stops the purchase screen from opening for
        // a caller that has already been cancelled.
        if (!currentCoroutineContext().isActive) {
            logDebug("purchase coroutine was cancelled")
            return BillingResult(BillingResponseCode.USER_CANCELED)
        }


        return withContext(Dispatchers.Default) {
            onPurchaseUiStarted.tryEmit(Unit)
            // The returned result only reports whether the flow launched; the purchase outcome
            // arrives later through observePurchases.
            billingClient.launchBillingFlow(activity, flowParamsBuilder.build()).transform()
        }
    }

    //region history
    override suspend fun queryPurchaseHistory(type: SkuType): PurchaseHistoryResult {
        return withContext(Dispatchers.Default) {
            reconnectIfNeeded()
            billingClient.queryPurchaseHistory(type.value)
        }
    }
    //endregion

    //region query purchases
    override suspend fun queryPurchasesOf(type: SkuType) = run {
        // Unlike the other queries, this does not switch dispatcher and runs in the caller's
        // context.
        reconnectIfNeeded()
        billingClient.queryPurchasesOf(skuType = type.value)
    }
    //endregion


    //region handle client lifecycle

    // ------------- activity logic
    private var currentActivity: WeakReference<Activity>? = null

    override fun onActivityResumed(activity: Activity) {
        logDebug("onActivityResumed: ${activity.javaClass}")
        // A weak reference keeps the activity from being held after it is gone.
        currentActivity = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        // nothing
    }

    override fun onActivityStopped(activity: Activity) {
        // nothing
    }

    override fun onActivityStarted(activity: Activity) {
        // nothing
    }

    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle
    ) {
        // nothing
    }

    override fun onActivityDestroyed(activity: Activity) {
        logDebug("onActivityDestroyed: ${activity.javaClass}")
        // The identity check keeps a late destroy of an older activity from clearing a newer one
        // that has already resumed.
        if (currentActivity?.get() === activity) {
            currentActivity = null
        }
    }

    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?
    ) {
        logDebug("onActivityCreated: ${activity.javaClass}")
        currentActivity = WeakReference(activity)
    }
    // ------------- activity logic

    //endregion

    //region reconnect

    /**
     * Suspends the coroutine until billing client is connected or the waiting timeout expires.
     * If the client isn't ready, starts reconnecting and observes [clientConnected] flow.
     */
    private suspend fun reconnectIfNeeded() {
        // When the client is already ready, this returns at once without touching the flag.
        if (!billingClient.isReady) {
            reconnectWithExponentialBackoff()
            val waitingForConnectionTimeout = 1000 * 5L // 5 seconds
            try {
                withTimeout(waitingForConnectionTimeout) {
                    // A StateFlow gives its current value to a new collector, so takeWhile ends on
                    // the first true, right away if the flag is already set.
                    clientConnected.takeWhile { !it }.collect {
                        logDebug("Client isn't connected yet.")
                    }
                }
            } catch (ex: TimeoutCancellationException) {
                // The timeout is only logged; the caller goes on, and the billing call then
                // reports its own error code.
                logError("Connection timeout is expired. Exception: ${ex.message}")
            }
        }
    }
    ///endregion

    private fun reconnectWithExponentialBackoff() {
        if (billingClient.isReady) return

        // Cancelling the previous loop leaves at most one backoff loop running, and the retry
        // count starts again at zero.
        reconnectJob?.cancel()
        var retries = 0
        reconnectJob = scope.launch {
            var nextRetryInterval: Long
            while (!billingClient.isReady) {
                // The delay doubles without a cap: retries 0, 1, 2 and 3 give 100, 200, 400 and
                // 800 ms, and retry 10 gives 102400 ms. The loop ends when the client is ready or
                // when the OK callback cancels it.
                nextRetryInterval = (2.0.pow(retries) * 100).toLong() // 100 * 2^n
                delay(nextRetryInterval)

                logDebug(
                    "reconnectWithExponentialBackoff: retries = $retries, nextRetryInterval = $nextRetryInterval"
                )
                retries++
                connect()
            }
        }

    }
    //endregion


    //region initialization
    private fun initializeBillingClient(): BillingClient = BillingClient.newBuilder(application)
        .setListener { billingResult, purchases ->
            onPurchasesUpdated.tryEmit(
                PurchasesUpdatedResult(
                    billingResult.transform(),
                    purchases?.map { it.transform() }.orEmpty()
                )
            )
        }.enablePendingPurchases()
        .build()
    //endregion

    private fun makeBillingClientListener(): BillingClientStateListener {
        return object : BillingClientStateListener {
            override fun onBillingSetupFinished(source: com.android.billingclient.api.BillingResult) {
                val result = source.transform()
                logDebug("onBillingSetupFinished: $result")

                when (result.responseCode) {
                    // For these codes the client is replaced and reconnected at once with no
                    // delay, so the listener may be entered again for the new client.
                    BillingResponseCode.ERROR,
                    BillingResponseCode.SERVICE_UNAVAILABLE,
                    BillingResponseCode.SERVICE_DISCONNECTED,
                    BillingResponseCode.SERVICE_TIMEOUT -> {
                        billingClient = initializeBillingClient()
                        connect()
                    }
                    BillingResponseCode.OK -> {
                        // Stops any backoff loop, because the connection now exists.
                        reconnectJob?.cancel()
                        logDebug("billing client is connected")
                    }
                    else -> {
                        // Codes not listed, such as a billing-unavailable result, are only logged,
                        // and no reconnect is scheduled.
                        logError("Billing client wasn't connected. BillingResult = $result")
                    }
                }
                // After a rebuild the new client is not ready yet, so waiters in reconnectIfNeeded
                // keep waiting until a later callback sets the flag to true.
                clientConnected.value = billingClient.isReady
            }

            override fun onBillingServiceDisconnected() {
                logDebug("onBillingServiceDisconnected")
                // The flag becomes false while the backoff loop below tries to reconnect.
                clientConnected.value = billingClient.isReady
                reconnectWithExponentialBackoff()
            }
        }
    }


    companion object
}
