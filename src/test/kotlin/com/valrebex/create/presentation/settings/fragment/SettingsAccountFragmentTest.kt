package com.valrebex.create.presentation.settings.fragment

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.Preference
import app.startup2.KoinStartup
import app.user.remote.UserRepository
import com.beldarex.domain.util.Result
import com.valrebex.create.presentation.idleUntil
import com.valrebex.create.presentation.settings.activity.SettingsActivity
import com.valrebex.localserver.LocalServer
import com.vimeocreate.videoeditor.moviemaker.R
import downloads.DownloadSettings
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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

/** The account settings that the settings' account row opens: the Wi-Fi only switch is the downloads' setting, its rows open their screens; a guest has neither that switch nor connected accounts. */
@RunWith(RobolectricTestRunner::class)
class SettingsAccountFragmentTest {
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

    /** Opens settings and taps its account row, as a user does. */
    private fun openAccount(): Pair<NavHostFragment, SettingsAccountFragment> {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val host = settings.supportFragmentManager.fragments.single() as NavHostFragment
        val row = { (host.childFragmentManager.primaryNavigationFragment as? SettingsMainFragment)?.findPreference<Preference>("preference_account_key") }
        idleUntil("settings") { row() != null }
        row()!!.performClick()
        idleUntil("the account settings") { host.childFragmentManager.primaryNavigationFragment is SettingsAccountFragment }
        return host to host.childFragmentManager.primaryNavigationFragment as SettingsAccountFragment
    }

    @Test
    fun wifiOnlyIsKeptForDownloadsAndNotificationsOpen() {
        val users = GlobalContext.get().get<UserRepository>()
        assertTrue(runBlocking { users.signUpUser("ac@example.com", "secret-4", "Ac", false, true) } is Result.Success)
        val (host, account) = openAccount()
        assertEquals(app.getString(R.string.settings_category_account), (host.requireActivity() as SettingsActivity).supportActionBar!!.title)
        assertEquals(DownloadSettings.DownloadOption.ANY_NETWORK, GlobalContext.get().get<DownloadSettings>().getDownloadOption())
        account.findPreference<Preference>("preference_download_wifi_only_key")!!.performClick()
        assertEquals(DownloadSettings.DownloadOption.WIFI_ONLY, GlobalContext.get().get<DownloadSettings>().getDownloadOption())

        account.findPreference<Preference>("preference_notifications_key")!!.performClick()
        idleUntil("the notification settings") { host.childFragmentManager.primaryNavigationFragment is SettingsNotificationFragment }
    }

    @Test
    fun aGuestHasNoConnectedAccountsOrWifiOnlyRows() {
        // As the welcome screen's skip button signs a guest in.
        assertTrue(runBlocking { GlobalContext.get().get<UserRepository>().getUserById(0) } is Result.Success)
        val (_, account) = openAccount()
        assertNotNull(account.findPreference<Preference>("preference_notifications_key"))
        assertNull(account.findPreference<Preference>("preference_connected_accounts_key"))
        assertNull(account.findPreference<Preference>("preference_download_wifi_only_key"))
    }
}
