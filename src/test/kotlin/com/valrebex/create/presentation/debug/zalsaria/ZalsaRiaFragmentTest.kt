package com.valrebex.create.presentation.debug.zalsaria

import android.os.Looper
import android.view.Window
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.debugsettings.DebugPreferences
import app.startup2.KoinStartup
import app.user.remote.UserRepository
import com.beldarex.domain.util.Result
import com.valrebex.create.framework.domain.model.AppActionType
import com.valrebex.create.presentation.idleUntil
import com.valrebex.create.presentation.settings.activity.SettingsActivity
import com.valrebex.localserver.LocalServer
import com.vimeocreate.videoeditor.moviemaker.R
import home.HomeItemsMenuProvider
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

/** The debug menu's screen resources editor: what is typed there (braces added when left out) overrides the server's screen resources at the next sign-in; its reset drops the override. */
@RunWith(RobolectricTestRunner::class)
class ZalsaRiaFragmentTest {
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

    /** Opens the debug menu from settings and taps its screen resources row. */
    private fun openEditor(): Pair<SettingsActivity, ZalsaRiaFragment> {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val host = settings.supportFragmentManager.fragments.single() as NavHostFragment
        idleUntil("settings") { host.childFragmentManager.primaryNavigationFragment != null }
        host.navController.navigate(R.id.action_settingsMainFragment_to_navigation_debug_menu_graph)
        val list = { host.childFragmentManager.primaryNavigationFragment?.view as? RecyclerView }
        idleUntil("the debug menu") { (list()?.adapter?.itemCount ?: 0) > 0 }
        val menu = list()!!
        val row = (0 until menu.adapter!!.itemCount).firstNotNullOf { position ->
            menu.scrollToPosition(position)
            idleUntil("row $position") { menu.findViewHolderForAdapterPosition(position) != null }
            menu.findViewHolderForAdapterPosition(position)!!.itemView.takeIf {
                it.findViewById<TextView>(R.id.item_name_title).text.toString() == app.getString(R.string.debug_menu_upsell_screen_resources)
            }
        }
        row.performClick()
        idleUntil("the screen resources editor") { (host.childFragmentManager.primaryNavigationFragment as? ZalsaRiaFragment)?.view != null }
        return settings to host.childFragmentManager.primaryNavigationFragment as ZalsaRiaFragment
    }

    private fun homeMenu() = runBlocking {
        assertTrue(GlobalContext.get().get<UserRepository>().loginUser("zr@example.com", "secret-3", false) is Result.Success)
        GlobalContext.get().get<HomeItemsMenuProvider>().fetchMenu().items.map { it.text to it.action }
    }

    @Test
    fun typedResourcesOverrideTheHomeMenuAtTheNextSignIn() {
        val users = GlobalContext.get().get<UserRepository>()
        assertTrue(runBlocking { users.signUpUser("zr@example.com", "secret-3", "Zr", false, true) } is Result.Success)
        // The server sends screen resources, none of them a home menu.
        server.setPlan("zr@example.com", "free", emptyList(), emptyMap())
        val (settings, screen) = openEditor()
        screen.editText.setText(""""vc_homescreen_select": {"bi_id": "b1", "a1_text": "Start from a template", "a1_action": "templates"}""")
        settings.onBackPressedDispatcher.onBackPressed()
        idleUntil("the editor to close") { screen.view == null }

        assertEquals(listOf("Start from a template" to AppActionType.TEMPLATES), homeMenu())
    }

    @Test
    fun resetDropsTheOverrideAndTheServersMenuComesBack() {
        val users = GlobalContext.get().get<UserRepository>()
        assertTrue(runBlocking { users.signUpUser("zr@example.com", "secret-3", "Zr", false, true) } is Result.Success)
        server.setPlan("zr@example.com", "free", emptyList(),
            mapOf("vc_homescreen_select" to mapOf("bi_id" to "s1", "a1_text" to "Use a template", "a1_action" to "templates")))
        DebugPreferences(app).setZalsaRia("""{"vc_homescreen_select": {"bi_id": "d1", "a1_text": "Debug", "a1_action": "templates"}}""")
        val (settings, screen) = openEditor()
        assertTrue(screen.editText.text.toString().contains("Debug"))
        val toolbar = settings.findViewById<Toolbar>(R.id.toolbar)
        val reset = (0 until toolbar.menu.size()).map { toolbar.menu.getItem(it) }
            .single { it.title == app.getString(R.string.debug_menu_item_flags_reset) }
        settings.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, reset)
        settings.onBackPressedDispatcher.onBackPressed()
        idleUntil("the editor to close") { screen.view == null }

        assertNull(DebugPreferences(app).getZalsaRia())
        assertEquals(listOf("Use a template" to AppActionType.TEMPLATES), homeMenu())
    }
}
