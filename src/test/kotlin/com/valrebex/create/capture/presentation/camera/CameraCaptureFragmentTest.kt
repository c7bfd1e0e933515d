package com.valrebex.create.capture.presentation.camera

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import app.repository.PublishDataRepository
import com.beldarex.presentation.click
import com.beldarex.presentation.clickable
import com.beldarex.presentation.idleUntil
import com.beldarex.presentation.semantics
import com.valrebex.bigpicturesdk.VimeoBigPicture
import com.valrebex.create.capture.CameraCaptureActivity
import com.vimeocreate.videoeditor.moviemaker.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import progress.Progress
import zalvalix.TimerOption
import zalvalix.ZalvalixStateHolder
import java.io.File
import java.time.Duration

/** The camera screen's recording content: the teleprompter's timer runs the countdown before recording; the permission screen asks for what is missing. */
@RunWith(RobolectricTestRunner::class)
class CameraCaptureFragmentTest {
    private val app = RuntimeEnvironment.getApplication()

    @After fun stop() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        stopKoin()
    }

    private fun openCamera(intent: Intent): Pair<ActivityController<CameraCaptureActivity>, CameraCaptureFragment> {
        val controller = Robolectric.buildActivity(CameraCaptureActivity::class.java, intent).setup()
        val host = controller.get().supportFragmentManager.fragments.first() as NavHostFragment
        return controller to host.childFragmentManager.fragments.single() as CameraCaptureFragment
    }

    private fun texts(fragment: CameraCaptureFragment) =
        semantics(fragment.requireView()).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    @Test
    fun theTimerChosenOnTheTeleprompterCountsThreeToOneBeforeRecordingAndIsKept() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // The account's teleprompter resource "promo" (kept as the server sent it) holds one script.
        runBlocking { GlobalContext.get().get<PublishDataRepository>().updateVideoMetadata(mapOf("promo" to mapOf("clip_1" to "Say hi"))) }
        val (controller, capture) = openCamera(Intent(app, CameraCaptureActivity::class.java).putExtra("flow", "zalvalix").putExtra("resource_key", "promo"))
        val timer = app.getString(R.string.timer)
        assertTrue(idleUntil { clickable(capture.requireView(), timer).isNotEmpty() && "Say hi" in texts(capture) })

        click(capture.requireView(), timer)
        assertTrue(idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        val panel = ShadowDialog.getLatestDialog()
        click(panel.window!!.decorView, TimerOption.Three.name)
        panel.dismiss()
        assertEquals(TimerOption.Three, capture.mediaViewModel.zalvalixState.value.timer)

        val before = texts(capture)
        click(capture.requireView(), app.getString(R.string.capture_record))
        // The overlay counts the seconds down (the numbers the screen did not show before); Robolectric has no camera, so no recording follows.
        val shown = mutableListOf<String>()
        assertTrue(idleUntil {
            val added = texts(capture).toMutableList().apply { before.forEach { remove(it) } }
            added.lastOrNull { it in listOf("1", "2", "3") }?.let { if (shown.lastOrNull() != it) shown += it }
            "1" in shown && !capture.captureViewModel.mutex.isLocked
        })
        assertEquals(listOf("3", "2", "1"), shown)
        assertEquals(3000L, (capture.captureViewModel.uiState.value.recordingState as Progress.CountingDown).total)

        // Leaving the capture keeps the choice: the next teleprompter starts with it.
        controller.pause().stop().destroy()
        assertEquals(TimerOption.Three, GlobalContext.get().get<ZalvalixStateHolder>().state.value.timer)
    }

    @Test
    fun aRecordTapInTheTranscriptFlowIsReportedFromTheCamera() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val (_, capture) = openCamera(Intent(app, CameraCaptureActivity::class.java).putExtra("flow", "camera"))
        val record = app.getString(R.string.capture_record)
        assertTrue(idleUntil { clickable(capture.requireView(), record).isNotEmpty() })
        val bigPicture = VimeoBigPicture.getInstance()
        val records = { synchronized(bigPicture) { bigPicture.trackedEvents.filter { it.first.endsWith("click_to_record") } } }
        val before = records().size
        click(capture.requireView(), record)
        assertTrue(idleUntil { records().size > before })
        assertEquals("camera", records().last().second["location"])
    }

    @Test
    fun thePermissionScreenAsksForCameraAndMicrophoneAndTheGrantShowsTheCamera() {
        // Both were refused once, so the system dialog may ask again.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true)
        val (controller, capture) = openCamera(Intent(app, CameraCaptureActivity::class.java).putExtra("flow", "camera"))
        val asking = app.getString(R.string.transcript_missing_permission_2, app.getString(R.string.permission_camera), app.getString(R.string.permission_microphone))
        assertTrue(idleUntil { asking in texts(capture) })
        // The screen asked on its own; its button asks again.
        click(capture.requireView(), app.getString(R.string.open_settings))
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(controller.get()).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO), request.requestedPermissions.toList())

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
        assertTrue(idleUntil { clickable(capture.requireView(), app.getString(R.string.capture_record)).isNotEmpty() })
    }

    @Test
    fun withNoRationaleLeftThePermissionScreenOpensTheAppSettingsAndReadsThemOnReturn() {
        val (controller, capture) = openCamera(Intent(app, CameraCaptureActivity::class.java).putExtra("flow", "camera"))
        val settings = app.getString(R.string.open_settings)
        assertTrue(idleUntil { clickable(capture.requireView(), settings).isNotEmpty() })
        click(capture.requireView(), settings)
        shadowOf(Looper.getMainLooper()).idle()
        val opened = shadowOf(controller.get()).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.action)
        assertEquals("package:${app.packageName}", opened.dataString)

        // Granted in the settings: back on the screen, the camera content shows.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        controller.pause().resume()
        val microphone = app.getString(R.string.transcript_missing_permission_1, app.getString(R.string.permission_microphone))
        assertTrue(idleUntil { microphone in texts(capture) })
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        controller.pause().resume()
        assertTrue(idleUntil { clickable(capture.requireView(), app.getString(R.string.capture_record)).isNotEmpty() })
    }

    @Test
    fun closingWithARecordedClipAsksBeforeDiscardingAndKeepsTheClip() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val (_, capture) = openCamera(Intent(app, CameraCaptureActivity::class.java).putExtra("flow", "camera"))
        assertTrue(idleUntil { clickable(capture.requireView(), app.getString(R.string.capture_record)).isNotEmpty() })
        // The recorder reports its finished file as the camera would (Robolectric has no camera).
        val clip = File(app.cacheDir, "clip_1.mp4").apply { writeBytes(ByteArray(64)) }
        runBlocking { capture.captureViewModel.onRecordingEvent(Progress.Done(clip)) }

        semantics(capture.requireView()).first { SemanticsActions.OnClick in it.config && it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(app.getString(R.string.close)) == true }
            .config[SemanticsActions.OnClick].action!!.invoke()
        val title = app.getString(R.string.discard_entire_video_dialog_title)
        // Either outcome ends the wait: leaving (a navigation event) or the dialog; only the dialog may come.
        idleUntil { capture.captureViewModel.navigationEvent.value != null || ShadowDialog.getLatestDialog()?.isShowing == true }
        assertNull(capture.captureViewModel.navigationEvent.value)
        assertTrue(idleUntil { semantics(ShadowDialog.getLatestDialog().window!!.decorView).any { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == title } } })
        assertEquals(listOf(clip.absolutePath), capture.captureViewModel.uiState.value.recordedVideos.map { it.url })
    }
}
