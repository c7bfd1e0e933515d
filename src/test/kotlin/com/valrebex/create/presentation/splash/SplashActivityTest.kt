package com.valrebex.create.presentation.splash

import android.content.Intent
import android.os.Looper
import app.startup2.KoinStartup
import app.user.remote.UserRepository
import com.beldarex.domain.util.Result
import com.valrebex.create.presentation.login.activity.LogInHostActivity
import com.valrebex.create.presentation.main.activity.MainHostActivity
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

/** The splash checks the user and hands on: to sign-in with none; a user who signed up (with no
 * introduction questions left) goes on to the main host. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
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

    private fun nextScreen(): Intent {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        return (1..50).firstNotNullOf {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(splash).nextStartedActivity ?: null.also { Thread.sleep(100) }
        }
    }

    @Test
    fun withNoUserTheSplashOpensSignIn() {
        assertEquals(LogInHostActivity::class.java.name, nextScreen().component!!.className)
    }

    @Test
    fun aSignedInUserGoesOnToTheMainHost() {
        val users = GlobalContext.get().get<UserRepository>()
        assertTrue(runBlocking { users.signUpUser("bo@example.com", "secret-2", "Bo", false, true) } is Result.Success)
        assertEquals(MainHostActivity::class.java.name, nextScreen().component!!.className)
    }
}
