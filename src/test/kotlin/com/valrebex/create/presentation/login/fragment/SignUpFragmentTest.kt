package com.valrebex.create.presentation.login.fragment

import android.os.Looper
import android.view.View
import android.widget.EditText
import app.startup2.KoinStartup
import app.user.remote.UserRepository
import com.beldarex.domain.util.Result
import com.valrebex.create.R
import com.valrebex.create.presentation.login.activity.LogInHostActivity
import com.valrebex.create.presentation.main.activity.MainHostActivity
import com.valrebex.localserver.LocalServer
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The welcome screen's sign-up form joins a new account on the server and opens the app signed in as it. */
@RunWith(RobolectricTestRunner::class)
class SignUpFragmentTest {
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
    fun theFormJoinsAndOpensTheApp() {
        val host = Robolectric.buildActivity(LogInHostActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        host.findViewById<View>(R.id.signUpBtn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        host.findViewById<EditText>(R.id.nameInput).setText("Eve")
        host.findViewById<EditText>(R.id.emailInput).setText("eve@example.com")
        host.findViewById<EditText>(R.id.passwordInput).setText("secret-99")
        host.findViewById<View>(R.id.joinBtn).performClick()
        val next = (1..50).firstNotNullOf {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(host).nextStartedActivity ?: null.also { Thread.sleep(100) }
        }
        assertEquals(MainHostActivity::class.java.name, next.component!!.className)
        val user = runBlocking { GlobalContext.get().get<UserRepository>().getVimeoUser2() }
        assertEquals("eve@example.com" to false, (user as Result.Success).value.let { it.email to it.isGuest })
    }
}
