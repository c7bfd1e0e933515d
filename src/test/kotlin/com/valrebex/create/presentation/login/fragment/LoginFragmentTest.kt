package com.valrebex.create.presentation.login.fragment

import android.os.Looper
import android.view.View
import android.widget.EditText
import app.startup2.KoinStartup
import app.user.remote.AuthRepository
import app.user.remote.UserRepository
import com.beldarex.domain.util.Result
import com.beldarex.presentation.fragments
import com.valrebex.create.R
import com.valrebex.create.presentation.login.activity.LogInHostActivity
import com.valrebex.create.presentation.main.activity.MainHostActivity
import com.valrebex.localserver.LocalServer
import kotlinx.coroutines.runBlocking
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
import java.time.Duration

/** The log-in screen, opened from the welcome screen: its form logs a joined account in; its forgot-password dialog sends the reset. */
@RunWith(RobolectricTestRunner::class)
class LoginFragmentTest {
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

    private fun openLogin(): LogInHostActivity {
        assertTrue(runBlocking { GlobalContext.get().get<AuthRepository>().signUp("bo@example.com", "secret-77", "Bo", false) } is Result.Success)
        val host = Robolectric.buildActivity(LogInHostActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        host.findViewById<View>(R.id.loginBtn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return host
    }

    @Test
    fun theFormLogsInAndOpensTheApp() {
        val host = openLogin()
        host.findViewById<EditText>(R.id.emailInput).setText("bo@example.com")
        host.findViewById<EditText>(R.id.passwordInput).setText("secret-77")
        host.findViewById<View>(R.id.logInBtn).performClick()
        val next = (1..50).firstNotNullOf {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(host).nextStartedActivity ?: null.also { Thread.sleep(100) }
        }
        assertEquals(MainHostActivity::class.java.name, next.component!!.className)
        val user = runBlocking { GlobalContext.get().get<UserRepository>().getVimeoUser2() }
        assertEquals("bo@example.com", (user as Result.Success).value.email)
    }

    @Test
    fun forgotPasswordSendsTheResetAndCloses() {
        val host = openLogin()
        // The link lets a click through only a second after the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        host.findViewById<View>(R.id.forgotPassTv).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = fragments(host.supportFragmentManager).filterIsInstance<ResetPasswordDialog>().single()
        val send = dialog.requireView().findViewById<View>(R.id.sendEmailBtn)
        dialog.requireView().findViewById<EditText>(R.id.emailInput).setText("bo@example.com")
        assertEquals(true, send.isEnabled)
        send.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(fragments(host.supportFragmentManager).none { it is ResetPasswordDialog })
    }
}
