package com.valrebex.create.presentation.debug.servers

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import app.debugmenu.ActionSettingsToServers
import app.debugsettings.DebugPreferences
import app.startup2.KoinStartup
import com.valrebex.create.presentation.settings.activity.SettingsActivity
import com.valrebex.create.presentation.idleUntil
import com.valrebex.localserver.LocalServer
import com.vimeocreate.videoeditor.moviemaker.R
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The debug menu's server screen: a typed server address (OK only once one is typed) becomes the app's base URL setting. */
@RunWith(RobolectricTestRunner::class)
class DebugApiServerFragmentTest {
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
    fun anAddedServerBecomesTheVimeoBaseUrl() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        idleUntil("the settings screen") { (settings.supportFragmentManager.fragments.singleOrNull() as? NavHostFragment)?.childFragmentManager?.primaryNavigationFragment?.view != null }
        val host = settings.supportFragmentManager.fragments.single() as NavHostFragment
        host.navController.navigate(R.id.action_settingsMainFragment_to_navigation_debug_menu_graph)
        host.navController.navigate(ActionSettingsToServers(ServerType.VIMEO))
        idleUntil("the server screen") { (host.childFragmentManager.fragments.singleOrNull() as? DebugApiServerFragment)?.view != null }
        val screen = host.childFragmentManager.fragments.single() as DebugApiServerFragment
        // Robolectric's alert dialog inflates a set layout on the Application, whose theme it leaves unset.
        app.setTheme(R.style.AppTheme)
        screen.requireView().findViewById<android.view.View>(R.id.add_server_button).performClick()
        idleUntil("the add-server dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val input = dialog.findViewById<EditText>(R.id.server_url_input_text)
        val ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        assertFalse(ok.isEnabled)
        input.setText("  ")
        assertFalse(ok.isEnabled)
        input.setText("http://localhost:9/typed/")
        assertTrue(ok.isEnabled)
        ok.performClick()
        idleUntil("the server URL") { DebugPreferences(app).getVimeoBaseUrl() == "http://localhost:9/typed/" && screen.viewModel.serverUrl.value == "http://localhost:9/typed/" }
        assertEquals("http://localhost:9/typed/", DebugPreferences(app).getVimeoBaseUrl())
        assertEquals("http://localhost:9/typed/", screen.viewModel.serverUrl.value)
    }
}
