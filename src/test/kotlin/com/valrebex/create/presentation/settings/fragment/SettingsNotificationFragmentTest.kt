package com.valrebex.create.presentation.settings.fragment

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.navigation.fragment.NavHostFragment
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

/** The notification settings: the video updates switch, the announcements row it governs, and the system's refusal. */
@RunWith(RobolectricTestRunner::class)
class SettingsNotificationFragmentTest {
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

    private fun open(): View {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val host = settings.supportFragmentManager.fragments.single() as NavHostFragment
        host.navController.navigate(R.id.settingsNotificationFragment)
        idleUntil("the notification settings") { (host.childFragmentManager.primaryNavigationFragment as? SettingsNotificationFragment)?.isResumed == true }
        return (host.childFragmentManager.primaryNavigationFragment as SettingsNotificationFragment).requireView()
    }

    @Test
    fun turningVideoUpdatesOffHidesAnnouncementsAndIsKept() {
        val screen = open()
        val updates = screen.findViewById<SwitchCompat>(R.id.switchVideoUpdates)
        assertTrue(updates.isChecked)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.switchAnnouncementsContainer).visibility)

        updates.performClick()
        idleUntil("the announcements row hidden") { screen.findViewById<View>(R.id.switchAnnouncementsContainer).visibility == View.GONE }
        assertEquals(View.GONE, screen.findViewById<View>(R.id.switchAnnouncementsContainer).visibility)
        assertFalse(open().findViewById<SwitchCompat>(R.id.switchVideoUpdates).isChecked)
    }

    @Test
    fun notificationsRefusedBySystemDisableTheSwitch() {
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).setNotificationsEnabled(false)
        val screen = open()
        val updates = screen.findViewById<SwitchCompat>(R.id.switchVideoUpdates)
        assertFalse(updates.isEnabled)
        assertFalse(updates.isChecked)
        assertEquals(app.getString(R.string.settings_item_video_updates_denied), screen.findViewById<android.widget.TextView>(R.id.switchVideoUpdatesSubtitle).text.toString())
    }
}
