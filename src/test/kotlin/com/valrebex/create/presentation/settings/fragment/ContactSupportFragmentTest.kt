package com.valrebex.create.presentation.settings.fragment

import android.app.Instrumentation
import android.content.DialogInterface
import android.os.Looper
import app.startup2.KoinStartup
import app.user.remote.AuthRepository
import app.user.remote.UserRepository
import com.beldarex.domain.util.get
import com.beldarex.presentation.idleUntil
import com.valrebex.create.framework.domain.model.RefreshPolicy
import com.valrebex.create.framework.presentation.core.planDialogOverTheStagesBrand
import com.valrebex.create.presentation.settings.activity.SettingsActivity
import com.valrebex.localserver.LocalServer
import kotlinx.coroutines.runBlocking
import navigation.AuthDelegate
import navigation.LoginEvent
import org.junit.After
import org.junit.Assert.assertEquals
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
import upsell2.ExportRouter
import java.time.Duration

/** Contact support: the plan dialog's contact-support button closes the purchases screen and opens the support page for the user on the screen below. */
@RunWith(RobolectricTestRunner::class)
class ContactSupportFragmentTest {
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
    fun thePlanDialogsContactSupportOpensTheUsersSupportPageOnTheEditor() {
        val (editor, purchases, plan) = planDialogOverTheStagesBrand(app)
        plan.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(idleUntil { purchases.get().isFinishing })
        // The editor comes back to the front once the purchases screen is gone.
        purchases.pause().stop().destroy()
        Instrumentation().callActivityOnResume(editor)

        val manager = editor.supportFragmentManager
        assertTrue(idleUntil { (manager.findFragmentByTag("ContactSupportFragment") as? ContactSupportFragment)?.view != null })
        val support = manager.findFragmentByTag("ContactSupportFragment") as ContactSupportFragment
        val user = runBlocking { GlobalContext.get().get<UserRepository>().getUserHolder(RefreshPolicy.LOCAL) }.get()!!
        assertTrue(idleUntil { shadowOf(support.webView).lastLoadedUrl != null })
        assertEquals("https://support.example/help/contact/create?vuid=${user.vimeoUser.id}&os=android&os_version=${android.os.Build.VERSION.RELEASE}&app_version=1.27.2",
            shadowOf(support.webView).lastLoadedUrl)
    }

    @Test
    fun aGuestsLaterLoginShowsNoSupportOnTheScreenItLeftBeforeLoggingIn() {
        val koin = GlobalContext.get()
        runBlocking { koin.get<AuthRepository>().signUp("gil@example.com", "secret-31", "Gil", false) }
        // The welcome screen's skip makes a guest this way (signUpAsGuest).
        runBlocking { koin.get<UserRepository>().getUserById(0) }
        // What the launcher's coroutine throws reaches only the thread's handler; the app would crash on it.
        var crash: Throwable? = null
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crash = e }
        val screen = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        koin.get<ExportRouter>().observeLogin(screen.get().supportFragmentManager)
        assertTrue(idleUntil { screen.get().supportFragmentManager.findFragmentByTag("JoinVimeoDialog") != null })

        // The guest leaves without logging in, and logs in later elsewhere.
        screen.pause().stop().destroy()
        koin.get<AuthDelegate>().post(LoginEvent(target = true, isSuccess = true))
        shadowOf(Looper.getMainLooper()).idle()
        Thread.currentThread().uncaughtExceptionHandler = null
        assertEquals(null, crash)
    }
}
