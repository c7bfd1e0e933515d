package com.valrebex.create.presentation.login.fragment

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import app.startup2.KoinStartup
import app.user.remote.AuthRepository
import app.user.remote.UserRepository
import com.beldarex.domain.util.Result
import com.beldarex.presentation.fragments
import com.beldarex.presentation.idleUntil
import com.valrebex.create.R
import com.valrebex.create.framework.upsell.domain.model.error.PresentationBillingError
import com.valrebex.create.presentation.dialog.restore.RestoreOtherUserSubDialog
import com.valrebex.create.presentation.login.activity.RestoreLoginActivity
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

/** A restore that finds another account's subscription offers its log-in (restore login screen): the guest logs in to that account and settings show it. */
@RunWith(RobolectricTestRunner::class)
class RestoreLoginFragmentTest {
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
    fun aGuestRestoresToTheAccountOfTheSubscription() {
        val koin = GlobalContext.get()
        assertTrue(runBlocking { koin.get<AuthRepository>().signUp("rae@example.com", "secret-41", "Rae", false) } is Result.Success)
        assertTrue(runBlocking { koin.get<UserRepository>().getUserById(0) } is Result.Success)
        assertTrue(currentUser().isGuest)

        val settingsController = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        val settings = settingsController.get()
        lateinit var main: SettingsMainFragment
        assertTrue(idleUntil {
            main = fragments(settings.supportFragmentManager).filterIsInstance<SettingsMainFragment>().single()
            main.findPreference<Preference>("preference_user_info_key") != null
        })
        // The store stand-in issues no purchase, so no restore finds one; the settings' view model gets the
        // verification's "another user's subscription" answer here as a restore would give it.
        main.viewModel.billingErrorLiveData.value = PresentationBillingError.OtherUser
        lateinit var offer: RestoreOtherUserSubDialog
        assertTrue(idleUntil { fragments(main.childFragmentManager).filterIsInstance<RestoreOtherUserSubDialog>().firstOrNull()?.also { offer = it } != null })
        (offer.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(settings).nextStartedActivity
        assertEquals(RestoreLoginActivity::class.java.name, request.component!!.className)

        settingsController.pause().stop()
        val screen = Robolectric.buildActivity(RestoreLoginActivity::class.java, request).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        screen.findViewById<EditText>(R.id.emailInput).setText("rae@example.com")
        screen.findViewById<EditText>(R.id.passwordInput).setText("secret-41")
        screen.findViewById<View>(R.id.logInBtn).performClick()
        assertTrue(idleUntil { screen.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("rae@example.com" to false, currentUser().let { it.email to it.isGuest })

        settingsController.restart()
        shadowOf(settings).receiveResult(request, Activity.RESULT_OK, shadowOf(screen).resultIntent)
        settingsController.resume()
        assertTrue(idleUntil {
            fragments(settings.supportFragmentManager).filterIsInstance<SettingsMainFragment>().single()
                .findPreference<Preference>("preference_user_info_key")?.title == "Rae"
        })
    }
}
