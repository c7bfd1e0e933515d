package com.valrebex.create.framework.upsell.presentation.purchase

import android.content.DialogInterface
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.startup2.KoinStartup
import app.upsell4.UpsellManager
import app.user.remote.UserRepository
import async.BillingErrorDialogType
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetails
import com.beldarex.billing.BillingManager
import com.beldarex.billing.data.response.BillingResponseCode
import com.beldarex.domain.util.Result
import com.beldarex.domain.util.get
import com.beldarex.presentation.idleUntil
import com.valrebex.create.framework.domain.model.RefreshPolicy
import com.valrebex.create.framework.domain.model.VimeoAccountType
import com.valrebex.create.framework.upsell.presentation.error.UpsellErrorDialog
import com.valrebex.create.presentation.settings.activity.SettingsActivity
import com.valrebex.localserver.LocalServer
import com.vimeocreate.videoeditor.moviemaker.R
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The purchase dialog: a free old-pricing-world user opens it from settings, sees the store's product and subscribes (billing answers unpaid); without upsell resources it shows the product error. */
@RunWith(RobolectricTestRunner::class)
class PurchaseDialogTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = LocalServer.start().also {
        it.pointAppAt(app)
        stopKoin()
        startKoin(KoinStartup(app))
    }

    @After fun stop() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        server.stop()
        stopKoin()
        BillingClient.StandIn.skuDetails = emptyList()
    }

    /** Signs up a free old-pricing-world user whom the server offers a monthly Plus product (with [resources]: on a V8 upsell) and opens the purchase dialog from settings' membership label. */
    private fun purchaseDialogFromSettings(resources: Map<String, Any?>?): Pair<UserRepository, PurchaseDialog> {
        val users = GlobalContext.get().get<UserRepository>()
        assertTrue(runBlocking { users.signUpUser("al@example.com", "secret-7", "Al", false, true) } is Result.Success)
        server.setPlan("al@example.com", "basic",
            listOf(mapOf("package_type" to "plus", "product_id" to "plus_monthly", "title" to "plus", "package_duration" to "monthly",
                "label" to listOf("forBasicNew"), "price" to 7.0, "has_trial" to 0)), resources)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // Settings fill the membership label after 300 ms; its SafeClickListener takes no click within a second of the clock's start.
        val membership = { settings.findViewById<TextView>(R.id.try_vimeo_pro_tv) }
        assertTrue("${membership()?.text}", idleUntil { membership()?.text?.toString() == "Try PLUS" && SystemClock.elapsedRealtime() >= 1000 })
        membership().performClick()
        assertTrue(idleUntil { settings.supportFragmentManager.findFragmentByTag("PurchaseDialog")?.view != null })
        return users to settings.supportFragmentManager.findFragmentByTag("PurchaseDialog") as PurchaseDialog
    }

    @Test
    fun subscribingFromSettingsLaunchesBillingWhichAnswersUnpaid() {
        BillingClient.StandIn.skuDetails = listOf(SkuDetails(
            """{"productId":"plus_monthly","type":"subs","price":"$7.00","price_amount_micros":7000000,"price_currency_code":"USD"}"""))
        val (users, dialog) = purchaseDialogFromSettings(
            mapOf("vc_plus_upsell_resource" to mapOf("layout_id" to "8", "price_text_purchase" to "<price> a month", "body_bullets" to "Brand kit")))
        val product = { dialog.requireView().findViewById<View>(R.id.upsell_v8_product_1_button) }
        val title = { product()?.findViewById<TextView>(R.id.upsell_v8_button_title)?.text?.toString() }
        assertTrue("${title()}", idleUntil { title() == "$7.00 a month" })

        val billing = GlobalContext.get().get<BillingManager>()
        val answer = CoroutineScope(Dispatchers.Unconfined).async(start = CoroutineStart.UNDISPATCHED) { billing.onSubscribeResult.first() }
        product().performClick()
        assertTrue(idleUntil { answer.isCompleted && dialog.childFragmentManager.findFragmentByTag("UpsellErrorDialog") != null })
        assertEquals(BillingResponseCode.BILLING_UNAVAILABLE,
            (runBlocking { answer.await() }.errorOrThrow() as BillingManager.Error.GooglePlay).billingResponseCode)
        // The dialog stays open and tells of the failure; the user is still on the free package.
        assertNotNull(dialog.childFragmentManager.findFragmentByTag("UpsellErrorDialog"))
        assertTrue(GlobalContext.get().get<UpsellManager>().isPurchaseDialogVisible())
        val user = runBlocking { users.getMagistoUser(RefreshPolicy.REMOTE) }.get()!!
        assertTrue(user.capabilities.isFreePackage)
        assertEquals(VimeoAccountType.BASIC, user.activePackage.type)
    }

    @Test
    fun withoutUpsellResourcesTheDialogShowsTheProductErrorAndClosesWithIt() {
        val (_, dialog) = purchaseDialogFromSettings(null)
        assertTrue(idleUntil { dialog.childFragmentManager.findFragmentByTag("UpsellErrorDialog") != null })
        val error = dialog.childFragmentManager.findFragmentByTag("UpsellErrorDialog") as UpsellErrorDialog
        assertEquals(BillingErrorDialogType.FAILED_FETCH_PRODUCT, error.errorType)

        (error.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(idleUntil { !GlobalContext.get().get<UpsellManager>().isPurchaseDialogVisible() })
    }
}
