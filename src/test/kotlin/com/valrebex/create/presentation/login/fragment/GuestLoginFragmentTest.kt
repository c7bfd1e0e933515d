package com.valrebex.create.presentation.login.fragment

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import app.startup2.KoinStartup
import app.user.remote.AuthRepository
import app.user.remote.UserRepository
import com.beldarex.domain.util.Result
import com.beldarex.presentation.fragments
import com.beldarex.presentation.idleUntil
import com.valrebex.create.R
import com.valrebex.create.event.AuthLocation
import com.valrebex.create.event.Flow
import com.valrebex.create.framework.domain.model.user.Capabilities
import com.valrebex.create.presentation.dialog.ErrorDialog
import com.valrebex.create.presentation.dialog.JoinVimeoDialog
import com.valrebex.create.presentation.login.activity.GuestLoginActivity
import com.valrebex.create.presentation.settings.activity.SettingsActivity
import com.valrebex.create.presentation.settings.fragment.SettingsMainFragment
import com.valrebex.localserver.LocalServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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

/** A guest logs in to an account from the join dialog of settings (guest login screen), and settings then show that account; a wrong password is refused. */
@RunWith(RobolectricTestRunner::class)
class GuestLoginFragmentTest {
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

    private fun currentUser() = (runBlocking { GlobalContext.get().get<UserRepository>().getVimeoUser2() } as Result.Success).value

    @Test
    fun aGuestLogsInToItsAccountAndSettingsShowIt() {
        val koin = GlobalContext.get()
        assertTrue(runBlocking { koin.get<AuthRepository>().signUp("gil@example.com", "secret-31", "Gil", false) } is Result.Success)
        // The welcome screen's skip makes a guest this way (signUpAsGuest).
        assertTrue(runBlocking { koin.get<UserRepository>().getUserById(0) } is Result.Success)
        assertTrue(currentUser().isGuest)

        val settingsController = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        val settings = settingsController.get()
        lateinit var main: SettingsMainFragment
        assertTrue(idleUntil {
            main = fragments(settings.supportFragmentManager).filterIsInstance<SettingsMainFragment>().single()
            main.findPreference<Preference>("preference_sign_up_sign_in_key") != null
        })
        main.findPreference<Preference>("preference_sign_up_sign_in_key")!!.performClick()
        lateinit var join: JoinVimeoDialog
        assertTrue(idleUntil { fragments(main.childFragmentManager).filterIsInstance<JoinVimeoDialog>().firstOrNull()?.also { join = it } != null })
        val logIn = (join.dialog as AlertDialog).findViewById<TextView>(R.id.log_in_btn)!!
        (logIn.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java).single() }.onClick(logIn)
        val request = shadowOf(settings).nextStartedActivity
        assertEquals(GuestLoginActivity::class.java.name, request.component!!.className)

        settingsController.pause().stop()
        val screen = Robolectric.buildActivity(GuestLoginActivity::class.java, request).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        screen.findViewById<EditText>(R.id.emailInput).setText("gil@example.com")
        screen.findViewById<EditText>(R.id.passwordInput).setText("secret-31")
        // The typed address is looked up for single sign-on; the servers' stand-in knows no connection for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        screen.findViewById<View>(R.id.logInBtn).performClick()
        assertTrue(idleUntil { screen.isFinishing })
        assertTrue(fragments(screen.supportFragmentManager).none { it is SsoLoginDialogFragment })
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val result = shadowOf(screen).resultIntent
        assertNotNull(result.getParcelableExtra<Capabilities>("USER_ACCOUNT_CAPABILITIES"))
        assertEquals("gil@example.com" to false, currentUser().let { it.email to it.isGuest })

        // Back in settings, the join dialog takes the result and closes; settings show the account.
        settingsController.restart()
        shadowOf(settings).receiveResult(request, Activity.RESULT_OK, result)
        settingsController.resume()
        assertTrue(idleUntil {
            fragments(settings.supportFragmentManager).none { it is JoinVimeoDialog } &&
                fragments(settings.supportFragmentManager).filterIsInstance<SettingsMainFragment>().single()
                    .findPreference<Preference>("preference_user_info_key")?.title == "Gil"
        })
    }

    @Test
    fun aWrongPasswordShowsTheErrorAndKeepsTheGuest() {
        val koin = GlobalContext.get()
        assertTrue(runBlocking { koin.get<AuthRepository>().signUp("gil@example.com", "secret-31", "Gil", false) } is Result.Success)
        assertTrue(runBlocking { koin.get<UserRepository>().getUserById(0) } is Result.Success)
        // As the join dialog's log-in link (GuestLoginLauncher) starts it.
        val intent = Intent(app, GuestLoginActivity::class.java).putExtra("KEY_AUTH_LOCATION", AuthLocation.SETTINGS).putExtra("KEY_FLOW", Flow.WIZARD)
        val screen = Robolectric.buildActivity(GuestLoginActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        screen.findViewById<EditText>(R.id.emailInput).setText("gil@example.com")
        screen.findViewById<EditText>(R.id.passwordInput).setText("not-the-password")
        screen.findViewById<View>(R.id.logInBtn).performClick()
        lateinit var error: ErrorDialog
        assertTrue(idleUntil { fragments(screen.supportFragmentManager).filterIsInstance<ErrorDialog>().firstOrNull()?.also { error = it } != null })
        assertEquals("The password is wrong", error.requireArguments().getString("KEY_MESSAGE"))
        assertFalse(screen.isFinishing)
        assertTrue(currentUser().isGuest)
    }
}
