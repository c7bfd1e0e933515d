package com.valrebex.create.capture.presentation.preview

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import com.beldarex.presentation.click
import com.beldarex.presentation.idleUntil
import com.beldarex.presentation.semantics
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.valrebex.create.capture.CameraCaptureActivity
import com.valrebex.create.capture.presentation.camera.CameraCaptureFragment
import com.vimeocreate.videoeditor.moviemaker.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** A clip picked on the camera screen opens in its preview: OK keeps it, delete removes it from the capture. */
@RunWith(RobolectricTestRunner::class)
class ClipPreviewFragmentTest {
    @After fun stop() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        stopKoin()
    }

    private fun clickDescribed(view: View, description: String) = semantics(view)
        .first { SemanticsActions.OnClick in it.config && it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true }
        .config[SemanticsActions.OnClick].action!!.invoke()

    private fun playerView(view: View): StyledPlayerView? =
        view as? StyledPlayerView ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { playerView(g.getChildAt(it)) } }

    /** Clicks the clip's thumbnail on the camera screen (its only clickable with neither text nor role), taps its preview's player to show the buttons and returns the preview. */
    private fun openPreview(host: NavHostFragment, capture: CameraCaptureFragment): ClipPreviewFragment {
        val thumbnail = { semantics(capture.requireView()).firstOrNull {
            SemanticsActions.OnClick in it.config && SemanticsProperties.Text !in it.config && SemanticsProperties.Role !in it.config
        } }
        assertTrue(idleUntil { thumbnail() != null })
        thumbnail()!!.config[SemanticsActions.OnClick].action!!.invoke()
        lateinit var preview: ClipPreviewFragment
        assertTrue(idleUntil { (host.childFragmentManager.primaryNavigationFragment as? ClipPreviewFragment)?.also { preview = it }?.view != null })
        assertTrue(idleUntil { playerView(preview.requireView()) != null })
        playerView(preview.requireView())!!.performClick()
        assertTrue(idleUntil { semantics(preview.requireView()).any { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Delete clip") == true } })
        return preview
    }

    @Test
    fun okKeepsTheClipAndDeleteRemovesIt() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val intent = Intent(app, CameraCaptureActivity::class.java).putExtra("flow", "camera").putExtra("resource_key", "folder")
        val activity = Robolectric.buildActivity(CameraCaptureActivity::class.java, intent).setup().get()
        val host = activity.supportFragmentManager.fragments.first() as NavHostFragment
        val capture = host.childFragmentManager.fragments.single() as CameraCaptureFragment
        val gallery = app.getString(R.string.capture_gallery)
        assertTrue(idleUntil { semantics(capture.requireView()).any { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == gallery } } })
        click(capture.requireView(), gallery)
        val clip = File(app.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(16)) }
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivity, Activity.RESULT_OK, Intent().putExtra("capture_items_key", arrayOf(clip.path)))
        assertTrue(idleUntil { capture.captureViewModel.uiState.value.recordedVideos.size == 1 })

        clickDescribed(openPreview(host, capture).requireView(), app.getString(R.string.core_general_ok))
        assertTrue(idleUntil { host.childFragmentManager.primaryNavigationFragment === capture })
        assertEquals(listOf(clip.path), capture.captureViewModel.uiState.value.recordedVideos.map { it.url })

        clickDescribed(openPreview(host, capture).requireView(), app.getString(R.string.delete_clip))
        assertTrue(idleUntil { host.childFragmentManager.primaryNavigationFragment === capture })
        assertTrue(idleUntil { capture.captureViewModel.uiState.value.recordedVideos.isEmpty() })
    }
}
