package com.valrebex.create.presentation.login.fragment

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import app.startup2.KoinStartup
import app.user.remote.UserRepository
import com.beldarex.domain.util.Result
import com.valrebex.create.R
import com.valrebex.create.event.AuthLocation
import com.valrebex.create.event.Flow
import com.valrebex.create.presentation.login.activity.GuestSignUpActivity
import com.valrebex.create.presentation.login.activity.LogInHostActivity
import com.valrebex.localserver.LocalServer
import java.time.Duration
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

/** A guest joins through the guest sign-up screen (as the join dialog starts it): the screen ends OK and the user is no longer a guest. */
@RunWith(RobolectricTestRunner::class)
class GuestSignUpFragmentTest {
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

    private fun currentUser() = (runBlocking { GlobalContext.get().get<UserRepository>().getVimeoUser2() } as Result.Success).value

    @Test
    fun aGuestJoinsAndIsNoLongerAGuest() {
        val welcome = Robolectric.buildActivity(LogInHostActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        welcome.findViewById<View>(R.id.skipSignUpBtn).performClick()
        (1..50).firstNotNullOf {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(welcome).nextStartedActivity ?: null.also { Thread.sleep(100) }
        }
        assertTrue(currentUser().isGuest)

        val intent = Intent(app, GuestSignUpActivity::class.java).putExtra("KEY_AUTH_LOCATION", AuthLocation.SAVE_VIDEO)
            .putExtra("flow", Flow.WIZARD)
        val screen = Robolectric.buildActivity(GuestSignUpActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        screen.findViewById<EditText>(R.id.nameInput).setText("Gus")
        screen.findViewById<EditText>(R.id.emailInput).setText("gus@example.com")
        screen.findViewById<EditText>(R.id.passwordInput).setText("secret-55")
        screen.findViewById<View>(R.id.joinBtn).performClick()
        assertTrue((1..50).any {
            shadowOf(Looper.getMainLooper()).idle()
            screen.isFinishing || false.also { Thread.sleep(100) }
        })
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("gus@example.com" to false, currentUser().let { it.email to it.isGuest })
    }
}
