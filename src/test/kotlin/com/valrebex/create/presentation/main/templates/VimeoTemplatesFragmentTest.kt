package com.valrebex.create.presentation.main.templates

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import app.startup2.KoinStartup
import app.user.remote.UserRepository
import com.beldarex.domain.util.Result
import com.beldarex.presentation.fragments
import com.beldarex.presentation.idleUntil
import com.beldarex.engagement.data.paging.Paginator
import com.beldarex.engagement.domain.repository.TemplatesRepository
import com.beldarex.engagement.domain.model.templates.TemplatesUi
import com.beldarex.engagement.presentation.screens.templates.adapter.TemplatesAdapter
import com.valrebex.create.presentation.main.activity.MainHostActivity
import com.valrebex.localserver.LocalServer
import com.vimeocreate.videoeditor.moviemaker.R
import java.time.Duration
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

/** The templates screen, opened from the home menu, asks the server for its library; the empty library's end (not a network error) shows the whole-screen state with a retry. */
@RunWith(RobolectricTestRunner::class)
class VimeoTemplatesFragmentTest {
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
    fun anEmptyLibraryShowsTheRetryState() {
        val users = GlobalContext.get().get<UserRepository>()
        assertTrue(runBlocking { users.signUpUser("tm@example.com", "secret-8", "Tm", false, true) } is Result.Success)
        val main = Robolectric.buildActivity(MainHostActivity::class.java).setup().get()
        val homes = { fragments(main.supportFragmentManager).filterIsInstance<NavHostFragment>()
            .filter { it.navController.currentDestination?.parent?.id == R.id.navigation_create_video_graph } }
        assertTrue(idleUntil { homes().isNotEmpty() })
        val home = homes().single()
        home.navController.navigate(R.id.action_fragment_create_video_to_fragment_templates)
        assertTrue(idleUntil { home.childFragmentManager.primaryNavigationFragment is VimeoTemplatesFragment })
        val templates = home.childFragmentManager.primaryNavigationFragment as VimeoTemplatesFragment
        val adapter = templates.requiredPagingView.recyclerView.adapter as TemplatesAdapter
        val ended = { (templates.viewModel.currentState.value as? Paginator.State.EmptyError)?.error is TemplatesRepository.Error.NoMoreItems }
        assertTrue("${templates.viewModel.currentState.value}", idleUntil { ended() && adapter.currentList.any { it is TemplatesUi.FullscreenError } })
        assertTrue(adapter.currentList.toString(), adapter.currentList.single() is TemplatesUi.FullscreenError)
    }
}
