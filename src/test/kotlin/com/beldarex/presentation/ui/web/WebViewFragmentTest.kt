package com.beldarex.presentation.ui.web

import android.os.Looper
import androidx.preference.Preference
import app.startup2.KoinStartup
import app.user.remote.UserRepository
import com.beldarex.domain.util.Result
import com.beldarex.domain.util.get
import com.beldarex.presentation.idleUntil
import com.valrebex.create.framework.domain.model.RefreshPolicy
import com.valrebex.create.presentation.settings.activity.SettingsActivity
import com.valrebex.create.presentation.settings.fragment.SettingsMainFragment
import com.valrebex.localserver.LocalServer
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
import java.time.Duration

/** The in-app web view: settings' contact support opens it on the user's support page (Robolectric's web view fetches nothing). */
@RunWith(RobolectricTestRunner::class)
class WebViewFragmentTest {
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
    fun settingsContactSupportLoadsTheUsersSupportPage() {
        val users = GlobalContext.get().get<UserRepository>()
        assertTrue(runBlocking { users.signUpUser("wu@example.com", "secret-3", "Wu", false, true) } is Result.Success)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        var main: SettingsMainFragment? = null
        assertTrue(idleUntil {
            main = settings.supportFragmentManager.fragments.singleOrNull()?.childFragmentManager?.fragments?.singleOrNull() as? SettingsMainFragment
            main?.findPreference<Preference>("preference_support_key")?.isVisible == true
        })
        main!!.findPreference<Preference>("preference_support_key")!!.performClick()

        var web: WebViewFragment? = null
        assertTrue(idleUntil { web = main!!.childFragmentManager.findFragmentByTag("WebViewFragment") as? WebViewFragment; web?.view != null })
        val user = runBlocking { users.getUserHolder(RefreshPolicy.LOCAL) }.get()!!
        assertEquals("https://support.example/help/contact/create?vuid=${user.vimeoUser.id}&os=android&os_version=${android.os.Build.VERSION.RELEASE}&app_version=1.27.2",
            shadowOf(web!!.webView).lastLoadedUrl)
    }
}
