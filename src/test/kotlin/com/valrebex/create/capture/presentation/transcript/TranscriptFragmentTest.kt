package com.valrebex.create.capture.presentation.transcript

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.camera2.ToTranscriptFragmentAction
import app.startup2.KoinStartup
import app.user.remote.UserRepository
import com.beldarex.domain.util.Result
import com.beldarex.presentation.click
import com.beldarex.presentation.clickable
import com.beldarex.presentation.idleUntil
import com.valrebex.create.capture.CameraCaptureActivity
import com.valrebex.create.capture.domain.model.TranscriptVideo
import com.valrebex.localserver.LocalServer
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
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
import transcript.model.TranscriptClip
import transcript.model.TranscriptElement
import java.io.File

/** The transcript screen's save: with no word cut, the clip is kept as it is, a storyboard is made for it and the capture ends with it. */
@RunWith(RobolectricTestRunner::class)
class TranscriptFragmentTest {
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
    fun savingAnUncutClipEndsTheCaptureWithANewStoryboard() {
        assertTrue(runBlocking { GlobalContext.get().get<UserRepository>().signUpUser("tia@example.com", "secret-5", "Tia", false, true) } is Result.Success)
        val clip = File(app.cacheDir, "talk.mp4").apply { writeBytes(ByteArray(16)) }
        val video = TranscriptVideo("Talk", listOf(TranscriptClip(clip.path, "Talk", 720, 1280,
            listOf(TranscriptElement.Text("Hello", 0, 400), TranscriptElement.Silence(400, 600), TranscriptElement.Text("there", 600, 1000)))))
        val intent = Intent(app, CameraCaptureActivity::class.java).putExtra("flow", "camera").putExtra("resource_key", "folder")
        val activity = Robolectric.buildActivity(CameraCaptureActivity::class.java, intent).setup().get()
        val host = activity.supportFragmentManager.fragments.first() as NavHostFragment
        host.navController.navigate(ToTranscriptFragmentAction(video, null))
        var screen: View? = null
        assertTrue(idleUntil { screen = host.childFragmentManager.fragments.filterIsInstance<TranscriptFragment>().firstOrNull()?.view; screen != null })

        val save = app.getString(com.vimeocreate.videoeditor.moviemaker.R.string.save)
        assertTrue(idleUntil { clickable(screen!!, save).isNotEmpty() })
        click(screen!!, save)

        assertTrue(idleUntil { activity.isFinishing })
        val result = shadowOf(activity).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertArrayEquals(arrayOf(clip.path), result.getStringArrayExtra("CAPTURE_MEDIA_FILES_EXTRA"))
        assertEquals("Talk", result.getStringExtra("CAPTURE_VIDEO_TITLE"))
        assertTrue(result.getStringExtra("VSID_EXTRA")!!.isNotEmpty())
    }
}
