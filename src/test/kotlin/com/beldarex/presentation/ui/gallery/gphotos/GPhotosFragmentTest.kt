package com.beldarex.presentation.ui.gallery.gphotos

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.startup2.KoinStartup
import com.beldarex.presentation.R
import com.beldarex.presentation.idleUntil
import com.beldarex.presentation.openGalleryTab
import com.valrebex.localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The gallery's Google Photos tab for a user with no Google account connected: the connect screen, and a sign-in that does not complete. */
@RunWith(RobolectricTestRunner::class)
class GPhotosFragmentTest {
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
    fun aUserNotConnectedSeesConnectAndACancelledSignInShowsAnError() {
        val gphotos = openGalleryTab<GPhotosFragment>(app, 2)
        val view = gphotos.requireView()
        val connect = view.findViewById<View>(R.id.btn_connect)
        assertTrue(idleUntil { connect.visibility == View.VISIBLE })
        assertEquals(View.GONE, view.findViewById<View>(R.id.assets_list).visibility)

        connect.performClick()
        val editor = shadowOf(gphotos.requireActivity())
        // The local tab's media permission request comes first; the connect button starts Google's sign-in.
        var signIn: Intent? = null
        assertTrue(idleUntil {
            signIn = signIn ?: generateSequence { editor.nextStartedActivityForResult?.intent }.firstOrNull { it.action == "com.google.android.gms.auth.GOOGLE_SIGN_IN" }
            signIn != null
        })
        // Google's sign-in screen can't be had here: it comes back cancelled.
        editor.receiveResult(signIn, Activity.RESULT_CANCELED, null)
        assertTrue(idleUntil { view.findViewById<View>(R.id.error_view).visibility == View.VISIBLE })
        assertEquals(app.getString(R.string.core_something_wrong), view.findViewById<TextView>(R.id.error_text).text.toString())
        assertEquals(View.VISIBLE, connect.visibility)
    }
}
