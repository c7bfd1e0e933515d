/*
 * Binds one camera for video recording together with a preview. The init block takes the selector
 * and quality that CameraManager found for the requested facing and builds the preview and
 * recorder use cases. It then unbinds everything, binds both use cases to the lifecycle and
 * reports the result back to the manager. The resulting binding and capture drive torch control
 * and the objects returned by updateRotation.
 */
package app.camera

import android.content.Context
import android.view.Surface
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.Quality
import androidx.camera.video.QualitySelector
import androidx.camera.video.Recorder
import androidx.camera.video.VideoCapture
import androidx.lifecycle.LifecycleOwner
import app.capture.FileStore
import camera2.CameraFacing
import progress.CameraControls
import progress.CameraNotSupportedException

class CameraSession(
    private val context: Context,
    private val mediaStoreProvider: FileStore,
    private val cameraProvider: ProcessCameraProvider,
    lifecycleOwner: LifecycleOwner,
    previewSurfaceProvider: Preview.SurfaceProvider,
    private val manager: CameraManager,
    facing: CameraFacing,
) : CameraControls {

    private val binding: Camera
    private val videoCapture: VideoCapture<Recorder>

    override fun unbindAll() {
        cameraProvider.unbindAll()
    }

    init {
        // The map stays empty until CameraManager.bindCameras has run, so a session for an
        // unprobed or missing facing fails here.
        val selector = manager.selectors[facing] ?: throw CameraNotSupportedException("Camera is not supported")
        val quality: Quality = manager.findQuality(facing)

        val qualitySelect = QualitySelector.from(quality)

        // Preview keeps the aspect ratio of the recording quality
        val builder = Preview.Builder()
        // SD gives a 4:3 preview, the three higher qualities give 16:9, and any other quality
        // throws.
        builder.setTargetAspectRatio(when (quality) {
            Quality.UHD,
            Quality.FHD,
            Quality.HD -> AspectRatio.RATIO_16_9
            Quality.SD -> AspectRatio.RATIO_4_3
            else -> throw UnsupportedOperationException()
        })


        val preview = builder.build()
        preview.setSurfaceProvider(previewSurfaceProvider)

        // Init video capture
        videoCapture = run {
            VideoCapture.withOutput(
                Recorder.Builder()
                    .setQualitySelector(qualitySelect)
                    .build()
            )
        }

        // Bind
        cameraProvider.unbindAll()
        // Everything was unbound just before this, so only this capture and preview stay attached,
        // including over cameras bound during probing.
        binding = cameraProvider.bindToLifecycle(
            lifecycleOwner,
            selector,
            videoCapture,
            preview
        )
        // Publishes the facing, the flash state and the chosen quality, with state PREPARING.
        manager.updateFromBinding(binding, facing)
    }

    override fun enableTorch(enable: Boolean) {
        binding.apply {
            cameraControl.enableTorch(enable)
        }
        // A null facing leaves the stored quality unchanged and only refreshes the flash state.
        manager.updateFromBinding(binding, null)
    }

    override fun updateRotation(orientation: Float): RecordingStarter {
        // Degrees map to quarter turns and the ranges are checked in order: 135 gives ROTATION_90,
        // 100 gives ROTATION_90, and 350 or any negative value gives ROTATION_0.
        val captureRotation = when (orientation) {
            in 45f..135f -> Surface.ROTATION_90
            in 135f..225f -> Surface.ROTATION_180
            in 225f..315f -> Surface.ROTATION_270
            else -> Surface.ROTATION_0
        }
        // Set on the shared capture before the starter is built, so the recording it starts uses
        // this rotation.
        videoCapture.targetRotation = captureRotation

        return RecordingStarter(context, mediaStoreProvider, videoCapture, manager)
    }
}
