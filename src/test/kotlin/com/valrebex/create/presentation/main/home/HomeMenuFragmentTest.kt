package com.valrebex.create.presentation.main.home

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.core.KoinHolder
import app.startflow.CreationLaunchRequest
import app.startup2.KoinStartup
import app.user.remote.UserRepository
import com.beldarex.domain.util.Result
import com.beldarex.presentation.click
import com.beldarex.presentation.clickable
import com.beldarex.presentation.fragments
import com.beldarex.presentation.idleUntil
import com.beldarex.presentation.ui.creation.activity.CreationActivity
import com.valrebex.create.framework.presentation.CreateFrameworkActivity
import com.valrebex.create.presentation.main.activity.MainHostActivity
import com.valrebex.create.presentation.main.templates.VimeoTemplatesFragment
import com.valrebex.localserver.LocalServer
import com.vimeocreate.videoeditor.moviemaker.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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

/** The home menu: each option, the app's own or the account's, starts its flow (creation funnel, blank draft, templates) and the funnel's start is reported; an action it has no flow for starts nothing. */
@RunWith(RobolectricTestRunner::class)
class HomeMenuFragmentTest {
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

    private fun home(host: MainHostActivity): View? =
        fragments(host.supportFragmentManager).firstOrNull { it.javaClass.simpleName == "HomeMenuFragment" }?.view

    /** Signs up (the server's [screenResources] given at sign-in), opens the main host and waits for the home menu to show [option]. */
    private fun openHome(option: String, screenResources: Map<String, Any?>? = null): MainHostActivity {
        val users = GlobalContext.get().get<UserRepository>()
        assertTrue(runBlocking { users.signUpUser("hm@example.com", "secret-9", "Hm", false, true) } is Result.Success)
        if (screenResources != null) {
            server.setPlan("hm@example.com", "free", emptyList(), screenResources)
            assertTrue(runBlocking { users.loginUser("hm@example.com", "secret-9", false) } is Result.Success)
        }
        val host = Robolectric.buildActivity(MainHostActivity::class.java).setup().get()
        assertTrue(idleUntil { home(host)?.let { clickable(it, option).isNotEmpty() } == true })
        return host
    }

    /** The started activities of [name] (others, such as the permission request, pass), after the main looper is run on. */
    private fun started(name: String): List<Intent> {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        return generateSequence { shadowOf(app).nextStartedActivity }.filter { it.component?.className == name }.toList()
    }

    private fun Intent.request() = getParcelableExtra<CreationLaunchRequest>("EXTRA_PARAMETERS")

    @Test
    fun useMyMediaStartsTheCreationFunnelOnItsGallery() {
        val host = openHome("Use my media")
        click(home(host)!!, "Use my media")
        val funnel = started(CreateFrameworkActivity::class.java.name).single()
        assertEquals(CreationLaunchRequest.EmptyRequest, funnel.request())
        // The funnel makes a draft and hands on to the creation flow's gallery.
        Robolectric.buildActivity(CreateFrameworkActivity::class.java, funnel).setup()
        var creation: Intent? = null
        assertTrue(idleUntil { creation = creation ?: started(CreationActivity::class.java.name).firstOrNull(); creation != null })
    }

    @Test
    fun useMyMediaReportsCreatingFromScratchWithTheCreateCta() {
        val host = openHome("Use my media")
        click(home(host)!!, "Use my media")
        Robolectric.buildActivity(CreateFrameworkActivity::class.java, started(CreateFrameworkActivity::class.java.name).single()).setup()
        // The events as the debug menu's analytics screen lists them.
        val event = { KoinHolder.analyticsEventStorage.getAll().firstOrNull { it.name == "click_to_create_from_scratch" } }
        assertTrue(idleUntil { event() != null })
        assertEquals("create", event()!!.properties["cta"])
    }

    @Test
    fun pickATemplateOpensTheTemplatesScreen() {
        val host = openHome("Pick a template")
        click(home(host)!!, "Pick a template")
        val nav = { fragments(host.supportFragmentManager).filterIsInstance<NavHostFragment>().firstOrNull { it.navController.currentDestination?.id == R.id.fragment_templates } }
        assertTrue(idleUntil { nav()?.childFragmentManager?.primaryNavigationFragment is VimeoTemplatesFragment })
        val templates = nav()!!.childFragmentManager.primaryNavigationFragment!!
        assertNull(templates.requireArguments().get("deep_link_destination"))
        assertTrue(started(CreateFrameworkActivity::class.java.name).isEmpty())
    }

    /** The account's menu replaces the app's: its empty-editor item starts a new blank draft, its question item (no flow on home) starts nothing. */
    @Test
    fun theAccountsMenuItemsStartTheirActions() {
        val host = openHome("Blank project", mapOf("vc_homescreen_select" to mapOf("bi_id" to "h1",
            "a1_text" to "Answer a question", "a1_action" to "question", "a2_text" to "Blank project", "a2_action" to "empty_editor")))
        assertTrue(clickable(home(host)!!, "Use my media").isEmpty())
        click(home(host)!!, "Answer a question")
        assertTrue(started(CreateFrameworkActivity::class.java.name).isEmpty())
        click(home(host)!!, "Blank project")
        assertEquals(CreationLaunchRequest.CreateNew, started(CreateFrameworkActivity::class.java.name).single().request())
    }
}
