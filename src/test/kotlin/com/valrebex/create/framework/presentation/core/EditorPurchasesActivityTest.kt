package com.valrebex.create.framework.presentation.core

import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.startup2.KoinStartup
import com.beldarex.presentation.idleUntil
import com.beldarex.presentation.openEditorStage
import com.valrebex.create.framework.presentation.ui.dialog.alert.AlertDialogFragment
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

/** The purchases screen: the stage's brand opens it for a user whose plan lacks branding; the plan dialog it shows closes it unpaid. */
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
    }

    @Test
    fun theBrandOpensThePurchasesScreenAndItsPlanDialogClosesItUnpaid() {
        val (_, purchases, plan) = planDialogOverTheStagesBrand(app)
        plan.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertTrue(idleUntil { purchases.get().isFinishing })
        assertEquals(Activity.RESULT_CANCELED, shadowOf(purchases.get()).resultCode)
    }
}

/**
 * Opens the stage, taps its brand as a user of the new pricing world (the server's default free package, without
 * branding) and starts the purchases screen the stage asks for; returns the editor, the purchases screen and the
 * plan dialog that screen shows in place of the store.
 */
internal fun planDialogOverTheStagesBrand(app: Application): Triple<FragmentActivity, ActivityController<EditorPurchasesActivity>, AlertDialog> {
    val stage = openEditorStage(app)
    stage.viewModel.navigateToBrand()
    var opened: ShadowActivity.IntentForResult? = null
    assertTrue(idleUntil { opened = opened ?: shadowOf(stage.requireActivity()).nextStartedActivityForResult; opened != null })
    assertEquals(EditorPurchasesActivity::class.java.name, opened!!.intent.component!!.className)
    assertTrue(opened!!.intent.getBooleanExtra("CAN_BRAND_KEY", false))

    val purchases = Robolectric.buildActivity(EditorPurchasesActivity::class.java, opened!!.intent).setup()
    var plan: AlertDialogFragment? = null
    assertTrue(idleUntil { plan = purchases.get().supportFragmentManager.findFragmentByTag("upsell_new_world") as? AlertDialogFragment; plan?.dialog?.isShowing == true })
    return Triple(stage.requireActivity(), purchases, plan!!.dialog as AlertDialog)
}
