package app.camera2

import theme.CaptureTheme

import androidx.compose.runtime.Composable
import com.valrebex.create.capture.presentation.camera.CameraCaptureFragment

/**
 * Wraps the camera screen content in CaptureTheme so it can be passed wherever a composable lambda
 * with no arguments is expected.
 */
internal class CameraCaptureContentAction(private val fragment: CameraCaptureFragment) : @Composable () -> Unit {
    @Composable
    override fun invoke(): Unit {
        CaptureTheme {
            CameraScreenContent(fragment)
        }
    }
}
