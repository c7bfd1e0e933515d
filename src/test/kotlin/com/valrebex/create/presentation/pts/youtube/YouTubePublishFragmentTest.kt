package com.valrebex.create.presentation.pts.youtube

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.startup2.KoinStartup
import app.user.remote.UserRepository
import app.video.mapper.UserService
import com.beldarex.domain.util.Result
import com.valrebex.create.presentation.pts.data.PtsDestination
import com.valrebex.create.presentation.pts.data.PtsDestinationType
import com.valrebex.create.presentation.idleUntil
import com.valrebex.localserver.LocalServer
import com.valrebex.networking2.Video
import com.vimeocreate.videoeditor.moviemaker.R
import java.time.Duration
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

/** The YouTube publish screen, with no YouTube account connected, signs in; the refused sign-in ends in its error notice. */
@RunWith(RobolectricTestRunner::class)
class YouTubePublishFragmentTest {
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
    fun aRefusedSignInShowsTheErrorNotice() {
        val koin = GlobalContext.get()
        assertTrue(runBlocking { koin.get<UserRepository>().signUpUser("yt@example.com", "secret-11", "Yt", false, true) } is Result.Success)
        val video = koin.get<UserService>().toVideo(Video(uri = "/videos/7", status = "available", isPlayable = true))
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // As PublishNavigator opens it.
        val screen = YouTubePublishFragment().apply {
            arguments = YouTubePublishFragmentArgs(PtsDestination(PtsDestinationType.YOUTUBE), video).toBundle()
        }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        idleUntil("the sign-in") { shadowOf(host).peekNextStartedActivityForResult() != null }

        val signIn = shadowOf(host).nextStartedActivityForResult
        assertNotNull("no sign-in was started", signIn)
        shadowOf(host).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null)
        idleUntil("the error notice") { screen.requireView().findViewById<View>(R.id.notice_view).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, screen.requireView().findViewById<View>(R.id.notice_view).visibility)
        assertFalse(screen.requireView().findViewById<View>(R.id.tv_publish).isEnabled)
    }
}
