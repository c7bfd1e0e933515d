package com.valrebex.create.framework.presentation.core

import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.os.Looper
import android.os.SystemClock
import android.view.View
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetails
import com.vimeocreate.videoeditor.moviemaker.R
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.startup2.KoinStartup
import com.beldarex.presentation.idleUntil
import com.beldarex.presentation.openEditorStage
import com.valrebex.create.framework.presentation.ui.dialog.alert.AlertDialogFragment
import com.valrebex.create.framework.domain.model.RefreshPolicy
import com.beldarex.presentation.ui.stage.view.StageFragment
import app.user.remote.UserRepository
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import com.valrebex.localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowActivity
import java.time.Duration

/** The purchases screen: the stage's brand opens it for a user whose plan lacks branding; the plan dialog (new pricing world) or the store's dialog (old world) closes it unpaid. */
@RunWith(RobolectricTestRunner::class)
class EditorPurchasesActivityTest {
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

    @Test
    fun theBrandOpensThePurchasesScreenAndItsPlanDialogClosesItUnpaid() {
        val (_, purchases, plan) = planDialogOverTheStagesBrand(app)
        plan.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertTrue(idleUntil { purchases.get().isFinishing })
        assertEquals(Activity.RESULT_CANCELED, shadowOf(purchases.get()).resultCode)
    }

    @Test
    fun anOldWorldUserClosingTheStoresDialogEndsThePurchasesScreenUnpaid() {
        val stage = openEditorStage(app)
        // The old pricing world's free package, offered a monthly Plus product on a V8 upsell.
        server.setPlan("di@example.com", "basic",
            listOf(mapOf("package_type" to "plus", "product_id" to "plus_monthly", "title" to "plus", "package_duration" to "monthly",
                "label" to listOf("forBasicNew"), "price" to 7.0, "has_trial" to 0)),
            mapOf("vc_plus_upsell_resource" to mapOf("layout_id" to "8", "price_text_purchase" to "<price> a month", "body_bullets" to "Brand kit")))
        BillingClient.StandIn.skuDetails = listOf(SkuDetails(
            """{"productId":"plus_monthly","type":"subs","price":"$7.00","price_amount_micros":7000000,"price_currency_code":"USD"}"""))
        runBlocking { GlobalContext.get().get<UserRepository>().getUserHolder(RefreshPolicy.REMOTE) }
        val purchases = purchasesFromTheBrand(stage).get()
        val close = { purchases.supportFragmentManager.findFragmentByTag("PurchaseDialog")?.view?.findViewById<View>(R.id.cross_close_btn) }
        // The close button's SafeClickListener takes no click within a second of the clock's start.
        assertTrue(idleUntil { close() != null && SystemClock.elapsedRealtime() >= 1000 })
        close()!!.performClick()
        assertTrue(idleUntil { purchases.isFinishing })
        assertEquals(Activity.RESULT_CANCELED, shadowOf(purchases).resultCode)
    }
}

/** Taps the stage's brand and starts the purchases screen that the stage asks for (the user's plan lacks branding). */
internal fun purchasesFromTheBrand(stage: StageFragment): ActivityController<EditorPurchasesActivity> {
    stage.viewModel.navigateToBrand()
    var opened: ShadowActivity.IntentForResult? = null
    assertTrue(idleUntil { opened = opened ?: shadowOf(stage.requireActivity()).nextStartedActivityForResult; opened != null })
    assertEquals(EditorPurchasesActivity::class.java.name, opened!!.intent.component!!.className)
    assertTrue(opened!!.intent.getBooleanExtra("CAN_BRAND_KEY", false))
    return Robolectric.buildActivity(EditorPurchasesActivity::class.java, opened!!.intent).setup()
}

/**
 * Opens the stage as a user of the new pricing world (the server's default free package), taps its brand and returns
 * the editor, the purchases screen and the plan dialog that screen shows in place of the store.
 */
internal fun planDialogOverTheStagesBrand(app: Application): Triple<FragmentActivity, ActivityController<EditorPurchasesActivity>, AlertDialog> {
    val stage = openEditorStage(app)
    val purchases = purchasesFromTheBrand(stage)
    var plan: AlertDialogFragment? = null
    assertTrue(idleUntil { plan = purchases.get().supportFragmentManager.findFragmentByTag("upsell_new_world") as? AlertDialogFragment; plan?.dialog?.isShowing == true })
    return Triple(stage.requireActivity(), purchases, plan!!.dialog as AlertDialog)
}
