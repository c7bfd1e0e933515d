package com.valrebex.create.presentation.introduction

import android.content.Intent
import android.os.Looper
import app.startup2.KoinStartup
import app.user.remote.UserRepository
import com.beldarex.domain.util.Result
import com.beldarex.presentation.fragments
import com.valrebex.create.presentation.dialog.questions.IntentQuestionsDialog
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

/** The introduction opens the intent questions; when they end (the server has none to give) it hands on to the main screen. */
@RunWith(RobolectricTestRunner::class)
class IntroductionFlowActivityTest {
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
    fun theQuestionsEndInTheMainScreen() {
        val users = GlobalContext.get().get<UserRepository>()
        assertTrue(runBlocking { users.signUpUser("in@example.com", "secret-9", "In", false, true) } is Result.Success)
        val intro = Robolectric.buildActivity(IntroductionFlowActivity::class.java,
            Intent(app, IntroductionFlowActivity::class.java).putExtra("EXTRA_AFTER_AUTHORIZATION", true)).setup().get()
        val next = (1..50).firstNotNullOfOrNull {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(intro).nextStartedActivity ?: null.also { Thread.sleep(100) }
        }
        assertTrue(fragments(intro.supportFragmentManager).any { it is IntentQuestionsDialog })
        assertEquals(MainHostActivity::class.java.name, next!!.component!!.className)
        assertTrue(next.getBooleanExtra("EXTRA_AFTER_AUTHORIZATION", false))
        assertTrue(intro.isFinishing)
    }
}
