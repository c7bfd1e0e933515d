package com.valrebex.create.capture

import android.Manifest
import android.content.Intent
import android.os.Looper
import androidx.camera.core.Preview
import com.valrebex.create.capture.presentation.camera.CameraCaptureFragment
import device.CameraPermission
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The capture screen opens on the camera and lists the permissions it still lacks, which its content then asks for. */
@RunWith(RobolectricTestRunner::class)
class CameraCaptureActivityTest {
    @After fun stop() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        stopKoin()
    }

    @Test
    fun theCameraScreenListsEachMissingPermission() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, CameraCaptureActivity::class.java).putExtra("flow", "camera").putExtra("resource_key", "folder")
        val activity = Robolectric.buildActivity(CameraCaptureActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val capture = activity.supportFragmentManager.fragments.first().childFragmentManager.fragments.single() as CameraCaptureFragment
        val surface = Preview.SurfaceProvider { it.willNotProvideSurface() }

        capture.checkPermissions(surface)
        assertEquals(listOf(CameraPermission.CAMERA, CameraPermission.MICROPHONE), capture.captureViewModel.uiState.value.deniedPermissions)

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        capture.checkPermissions(surface)
        assertEquals(listOf(CameraPermission.CAMERA), capture.captureViewModel.uiState.value.deniedPermissions)
    }
}
