package com.valrebex.create.presentation.settings.fragment

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import app.startup2.KoinStartup
import app.user.remote.UserRepository
import com.beldarex.domain.util.Result
import com.valrebex.create.presentation.pts.main.interactor.BrireNoInteractor
import com.valrebex.domain.model.ConnectedAppType
import com.valrebex.create.presentation.settings.activity.SettingsActivity
import com.valrebex.localserver.LocalServer
import com.vimeocreate.videoeditor.moviemaker.R
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowToast

/** The connected accounts screen lists the server's connected apps (connected ones offer to disconnect); a refused sign-in is told. */
@RunWith(RobolectricTestRunner::class)
class SettingsConnectedAccountsFragmentTest {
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
    fun connectedAppsAreListedFromTheServer() {
        val koin = GlobalContext.get()
        assertTrue(runBlocking { koin.get<UserRepository>().signUpUser("ca@example.com", "secret-7", "Ca", false, true) } is Result.Success)
        runBlocking { koin.get<BrireNoInteractor>().connectApp(ConnectedAppType.FACEBOOK, "fb-token").first { it !is Result.Progress } }

        val screen = open()
        val actions = screen.socialAccountsAdapter.items.associate { it.type to it.actionText }
        assertEquals(app.getString(R.string.settings_disconnect_account), actions[ConnectedAppType.FACEBOOK])
        assertEquals(app.getString(R.string.settings_connect_account), actions[ConnectedAppType.YOUTUBE])
    }

    @Test
    fun aRefusedFacebookSignInIsToldAndTheRowStillOffersToConnect() {
        val koin = GlobalContext.get()
        assertTrue(runBlocking { koin.get<UserRepository>().signUpUser("cb@example.com", "secret-14", "Cb", false, true) } is Result.Success)
        val screen = open()
        // As the Facebook row's tap does.
        ConnectedAppTypeClickHandler(screen).invoke(ConnectedAppType.FACEBOOK)
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        assertEquals(app.getString(R.string.pts_error_unknown), ShadowToast.getTextOfLatestToast())
        val facebook = screen.socialAccountsAdapter.items.single { it.type == ConnectedAppType.FACEBOOK }
        assertFalse(facebook.isLoading)
        assertEquals(app.getString(R.string.settings_connect_account), facebook.actionText)
    }

    private fun open(): SettingsConnectedAccountsFragment {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val host = settings.supportFragmentManager.fragments.single() as NavHostFragment
        host.navController.navigate(R.id.settingsConnectedAccountsFragment)
        shadowOf(Looper.getMainLooper()).idle()
        val screen = host.childFragmentManager.primaryNavigationFragment as SettingsConnectedAccountsFragment
        var waits = 0
        while (screen.socialAccountsAdapter.items.let { it.isEmpty() || it.any { item -> item.isLoading } } && waits++ < 50) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        return screen
    }
}
