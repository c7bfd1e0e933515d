package com.beldarex.engagement.presentation.screens.templates

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import app.startup2.KoinStartup
import app.user.remote.UserRepository
import com.beldarex.domain.util.Result
import com.beldarex.engagement.data.paging.Paginator
import com.beldarex.engagement.domain.repository.TemplatesRepository
import com.beldarex.presentation.idleUntil
import com.valrebex.create.R
import com.valrebex.create.presentation.main.activity.MainHostActivity
import com.valrebex.create.presentation.main.home.HomeNavHostFragment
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

/** The templates screen, opened from the home menu, asks the server for its template library and shows its end (the server holds none). */
@RunWith(RobolectricTestRunner::class)
class TemplatesFragmentTest {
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
    fun theTemplatesScreenLoadsTheLibrary() {
        assertTrue(runBlocking { GlobalContext.get().get<UserRepository>().signUpUser("di@example.com", "secret-4", "Di", false, true) } is Result.Success)
        val host = Robolectric.buildActivity(MainHostActivity::class.java).setup().get()
        var home: NavHostFragment? = null
        assertTrue(idleUntil {
            home = fragments(host.supportFragmentManager).filterIsInstance<HomeNavHostFragment>().firstOrNull()
                ?.let { fragments(it.childFragmentManager).filterIsInstance<NavHostFragment>().firstOrNull() ?: it as? NavHostFragment }
            home?.navController?.currentDestination != null
        })
        home!!.navController.navigate(R.id.action_fragment_create_video_to_fragment_templates)
        val templates = { fragments(host.supportFragmentManager).filterIsInstance<TemplatesFragment>().firstOrNull() }
        // The server's empty library is the end of the list at its first page (not a network error).
        val loaded = idleUntil { (templates()?.viewModel?.currentState?.value as? Paginator.State.EmptyError)?.error is TemplatesRepository.Error.NoMoreItems }
        assertTrue("${templates()?.viewModel?.currentState?.value}", loaded)
    }
}
