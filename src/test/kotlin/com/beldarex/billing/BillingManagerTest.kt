package com.beldarex.billing

import android.app.Activity
import android.os.Looper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.beldarex.billing.data.response.BillingResponseCode
import com.beldarex.domain.Result
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The billing manager and processor against the billing stand-in, which answers unpaid. */
@RunWith(RobolectricTestRunner::class)
class BillingManagerTest {
    /** Each test's Application starts Koin anew. */
    @After
    fun stopDi() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        stopKoin()
        BillingClient.StandIn.purchases = emptyList()
        BillingClient.StandIn.skuDetails = emptyList()
    }

    private fun manager(verdict: Result<Unit, Throwable> = Result.success(Unit)): BillingManager {
        val verificator = object : PurchaseVerificator {
            override suspend fun verify(originalJson: String, signature: String) = verdict
        }
        val processor = BillingProcessorImpl(RuntimeEnvironment.getApplication())
        return BillingManagerImpl(processor, verificator, { true }, CoroutineScope(Dispatchers.Unconfined))
    }

    /** Subscribes from a live activity and returns the Play response code of the failure reported. */
    private suspend fun subscribeFails(manager: BillingManager): BillingResponseCode = coroutineScope {
        Robolectric.buildActivity(Activity::class.java).setup()
        val result = async(start = CoroutineStart.UNDISPATCHED) { manager.onSubscribeResult.first() }
        manager.subscribe("pro_monthly")
        (result.await().errorOrThrow() as BillingManager.Error.GooglePlay).billingResponseCode
    }

    @Test
    fun unpaidOwnsNothingAndPurchasesFail() = runBlocking {
        val manager = manager()
        assertFalse(manager.hasActiveSubs())
        assertEquals(emptyList<Any>(), manager.getSubsDetails(listOf("pro_monthly")))
        assertEquals(BillingResponseCode.ITEM_UNAVAILABLE, subscribeFails(manager))

        // A listed product reaches the billing flow, which the stand-in reports unavailable.
        BillingClient.StandIn.skuDetails = listOf(SkuDetails("""{"productId":"pro_monthly","type":"subs"}"""))
        assertEquals(BillingResponseCode.BILLING_UNAVAILABLE, subscribeFails(manager()))
    }

    @Test
    fun unverifiedPurchaseIsRejected() = runBlocking {
        BillingClient.StandIn.purchases = listOf(Purchase("""{"productId":"pro_monthly","purchaseToken":"t"}""", "sig"))
        assertTrue(manager().hasActiveSubs())

        val rejected = BillingManager.Error.VerificationHttp(403)
        val manager = manager(Result.error(rejected))
        assertFalse(manager.hasActiveSubs())
        val restored = async(start = CoroutineStart.UNDISPATCHED) { manager.onRestoreResult.first() }
        manager.restore()
        assertSame(rejected, restored.await().errorOrThrow())
    }
}
