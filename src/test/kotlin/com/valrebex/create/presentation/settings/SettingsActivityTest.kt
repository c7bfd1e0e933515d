package com.valrebex.create.presentation.settings

import android.os.Looper
import androidx.preference.Preference
import app.startup2.KoinStartup
import app.user.remote.UserRepository
import com.beldarex.domain.util.Result
import com.valrebex.create.presentation.settings.activity.SettingsActivity
import com.valrebex.create.presentation.settings.fragment.SettingsMainFragment
import com.valrebex.create.presentation.splash.SplashActivity
import com.valrebex.create.presentation.idleUntil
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

/** Settings show the signed-in user; logging out there clears the user and starts the app again. */
@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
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
    fun theUserIsShownAndLogOutRestartsSignedOut() {
        val users = GlobalContext.get().get<UserRepository>()
        assertTrue(runBlocking { users.signUpUser("ed@example.com", "secret-5", "Ed", false, true) } is Result.Success)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        idleUntil("the signed-in user") {
            (settings.supportFragmentManager.fragments.singleOrNull()?.childFragmentManager?.fragments?.singleOrNull() as? SettingsMainFragment)
                ?.findPreference<Preference>("preference_user_info_key")?.summary == "ed@example.com"
        }
        val main = settings.supportFragmentManager.fragments.single().childFragmentManager.fragments.single() as SettingsMainFragment
        val user = main.findPreference<Preference>("preference_user_info_key")!!
        assertEquals("Ed", user.title)
        assertEquals("ed@example.com", user.summary)

        main.findPreference<Preference>("preference_log_out_key")!!.performClick()
        idleUntil("the restart, signed out") {
            shadowOf(settings).peekNextStartedActivity() != null && runBlocking { users.getVimeoUser2() }.let { it is Result.Failure || (it as Result.Success).value == null }
        }
        assertEquals(SplashActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
        assertTrue(runBlocking { users.getVimeoUser2() }.let { it is Result.Failure || (it as Result.Success).value == null })
    }
}
