package com.valrebex.create.framework.presentation.capture

import android.Manifest
import android.content.ContentValues
import android.content.Intent
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.startup2.KoinStartup
import app.user.remote.UserRepository
import com.beldarex.domain.util.Result
import com.beldarex.presentation.R
import com.beldarex.presentation.click
import com.beldarex.presentation.clickable
import com.beldarex.presentation.idleUntil
import com.beldarex.presentation.ui.gallery.view.fragment.CreationLocalGalleryFragment
import com.valrebex.create.capture.CameraCaptureActivity
import com.valrebex.create.capture.presentation.camera.CameraCaptureFragment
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
import org.robolectric.fakes.FakeMediaProvider
import java.io.File
import java.time.Duration

/** The transcript gallery: the capture screen's gallery button opens it, and a video picked there comes back as a clip of the transcript flow; Done with nothing picked is refused. */
@RunWith(RobolectricTestRunner::class)
class TranscriptGalleryHostActivityTest {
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
    fun aVideoPickedInTheTranscriptGalleryBecomesACapturedClip() {
        assertTrue(runBlocking { GlobalContext.get().get<UserRepository>().signUpUser("lu@example.com", "secret-6", "Lu", false, true) } is Result.Success)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The device's media store holds one video.
        Robolectric.setupContentProvider(FakeMediaProvider::class.java, MediaStore.AUTHORITY)
        val row = app.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.Video.Media.DISPLAY_NAME, "beach.mp4")
            put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
            put(MediaStore.Video.Media.DURATION, 4000L)
            put(MediaStore.Video.Media.WIDTH, 720)
            put(MediaStore.Video.Media.HEIGHT, 1280)
            put(MediaStore.Video.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000)
        })!!
        val path = app.contentResolver.query(row, arrayOf(MediaStore.Video.Media.DATA), null, null, null)!!.use { it.moveToFirst(); it.getString(0) }
        File(path).apply { parentFile!!.mkdirs() }.writeBytes(ByteArray(64))

        val intent = Intent(app, CameraCaptureActivity::class.java).putExtra("flow", "camera").putExtra("resource_key", "folder")
        val capture = Robolectric.buildActivity(CameraCaptureActivity::class.java, intent).setup().get()
        val fragment = { capture.supportFragmentManager.fragments.first().childFragmentManager.fragments.firstOrNull() as? CameraCaptureFragment }
        val galleryWord = app.getString(com.vimeocreate.videoeditor.moviemaker.R.string.capture_gallery)
        assertTrue(idleUntil { fragment()?.view?.let { clickable(it, galleryWord).isNotEmpty() } == true })
        click(fragment()!!.requireView(), galleryWord)
        val opened = shadowOf(capture).nextStartedActivityForResult
        assertEquals(TranscriptGalleryHostActivity::class.java.name, opened.intent.component!!.className)

        val gallery = Robolectric.buildActivity(TranscriptGalleryHostActivity::class.java, opened.intent).setup().get()
        val host = gallery.supportFragmentManager.findFragmentByTag("TranscriptGalleryHostFragment") as TranscriptGalleryHostFragment
        var list: RecyclerView? = null
        assertTrue(idleUntil {
            list = host.childFragmentManager.fragments.filterIsInstance<CreationLocalGalleryFragment>().firstOrNull()?.view?.findViewById(R.id.assets_list)
            (list?.childCount ?: 0) > 0
        })
        list!!.getChildAt(0).findViewById<View>(R.id.asset_holder).performClick()
        // The toolbar's button lets a click through only 1.5 seconds after the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        host.requireView().findViewById<View>(R.id.toolbar_btn).performClick()
        assertTrue(idleUntil { gallery.isFinishing })

        shadowOf(capture).receiveResult(opened.intent, shadowOf(gallery).resultCode, shadowOf(gallery).resultIntent)
        assertTrue(idleUntil { fragment()!!.captureViewModel.uiState.value.recordedVideos.map { it.url } == listOf(path) })
    }

    @Test
    fun doneWithNothingPickedShowsTheFootageAlertAndStays() {
        assertTrue(runBlocking { GlobalContext.get().get<UserRepository>().signUpUser("lu@example.com", "secret-6", "Lu", false, true) } is Result.Success)
        val intent = Intent().setClassName(app, TranscriptGalleryHostActivity::class.java.name)
        val gallery = Robolectric.buildActivity(TranscriptGalleryHostActivity::class.java, intent).setup().get()
        val host = gallery.supportFragmentManager.findFragmentByTag("TranscriptGalleryHostFragment") as TranscriptGalleryHostFragment
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(host.galleryExceptionView.visibility != View.VISIBLE)
        host.requireView().findViewById<View>(R.id.toolbar_btn).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.VISIBLE, host.galleryExceptionView.visibility)
        assertTrue(!gallery.isFinishing)
    }
}
