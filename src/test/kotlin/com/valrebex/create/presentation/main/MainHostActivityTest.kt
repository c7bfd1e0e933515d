package com.valrebex.create.presentation.main

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.startup2.KoinStartup
import app.user.remote.UserRepository
import com.beldarex.domain.util.Result
import com.valrebex.create.presentation.main.activity.MainHostActivity
import com.valrebex.localserver.LocalServer
import kotlinx.coroutines.runBlocking
import org.junit.After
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

/** After sign-in the main host shows the home screen with the user's video list. */
@RunWith(RobolectricTestRunner::class)
class MainHostActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = LocalServer.start().also {
        it.pointAppAt(app)
        stopKoin()
        startKoin(KoinStartup(app))
    }

    @After fun stop() {
        server.stop()
        stopKoin()
    }

    private fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    @Test
    fun theSignedInUserSeesTheVideoList() {
        val users = GlobalContext.get().get<UserRepository>()
        assertTrue(runBlocking { users.signUpUser("cy@example.com", "secret-3", "Cy", false, true) } is Result.Success)
        val host = Robolectric.buildActivity(MainHostActivity::class.java).setup().get()
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        val shown = fragments(host.supportFragmentManager).map { it.javaClass.simpleName }
        assertTrue(shown.toString(), "VideoListFragment" in shown)
    }
}
