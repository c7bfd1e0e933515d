package com.valrebex.create.capture.presentation.zalvalix.script

import android.Manifest
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.navigation.fragment.NavHostFragment
import com.beldarex.presentation.click
import com.beldarex.presentation.clickable
import com.beldarex.presentation.idleUntil
import com.beldarex.presentation.semantics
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
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** The teleprompter's script screen (the capture's start for the home menu's teleprompter, and the camera screen's Script button): the written script goes on to the camera screen, whose recording reads it. */
@RunWith(RobolectricTestRunner::class)
class ScriptFragmentTest {
    private var controller: ActivityController<CameraCaptureActivity>? = null

    // The script screen's text field keeps its cursor blinking, a Compose frame always pending: the screen is destroyed
    // first, or that frame stays owed for every later class in the JVM.
    @After fun stop() {
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        stopKoin()
    }

    @Test
    fun theWrittenScriptIsSavedToTheCameraScreen() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, CameraCaptureActivity::class.java).putExtra("flow", "zalvalix")
        val activity = Robolectric.buildActivity(CameraCaptureActivity::class.java, intent).also { controller = it }.setup().get()
        val host = activity.supportFragmentManager.fragments.first() as NavHostFragment
        val screen = host.childFragmentManager.fragments.single() as ScriptFragment
        assertTrue(idleUntil { semantics(screen.requireView()).any { SemanticsActions.SetText in it.config } })

        semantics(screen.requireView()).first { SemanticsActions.SetText in it.config }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Hello from the script"))
        shadowOf(Looper.getMainLooper()).idle()
        // The top bar's save (done) button: the clickable node highest on screen other than "back".
        semantics(screen.requireView())
            .filter { SemanticsActions.OnClick in it.config && it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("back") != true }
            .minBy { it.boundsInRoot.top }.config[SemanticsActions.OnClick].action!!.invoke()

        lateinit var capture: CameraCaptureFragment
        assertTrue(idleUntil { (host.childFragmentManager.primaryNavigationFragment as? CameraCaptureFragment)?.also { capture = it } != null })
        assertEquals("zalvalix", capture.requireArguments().getString("flow"))
        assertEquals(listOf("Hello from the script"), capture.captureViewModel.zalvalixStore.state.value.scripts.map { it.text })
    }

    @Test
    fun theCameraScreensScriptButtonOpensTheScriptScreen() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val intent = Intent(app, CameraCaptureActivity::class.java).putExtra("flow", "camera").putExtra("resource_key", "folder")
        val activity = Robolectric.buildActivity(CameraCaptureActivity::class.java, intent).also { controller = it }.setup().get()
        val host = activity.supportFragmentManager.fragments.first() as NavHostFragment
        val capture = host.childFragmentManager.fragments.single() as CameraCaptureFragment
        val script = app.getString(R.string.capture_script)
        assertTrue(idleUntil { clickable(capture.requireView(), script).isNotEmpty() })
        click(capture.requireView(), script)
        assertTrue(idleUntil { host.childFragmentManager.primaryNavigationFragment is ScriptFragment })
    }
}
