/*
 * Creates the camera manager and hands out recording sessions. startCamera probes the cameras
 * through the manager and must finish before createSession is called, because the session needs
 * the selectors and qualities that the probe stores. If opening a session fails, the failure is
 * logged, turned into an ERROR state on the manager and rethrown to the caller.
 */
package app.camera

import android.content.Context
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.LifecycleOwner
import app.capture.FileStore
import androidx.concurrent.futures.await
import logging.AppLogger
import camera2.CameraFacing
import progress.CameraControls
import progress.CameraFactory

class CameraSource(
    private val context: Context,
    private val mediaStoreProvider: FileStore
) : CameraFactory<Preview.SurfaceProvider> {

    /**
     * One manager per source, shared with every session it opens, so all of them report into the
     * same state flow.
     */
    override val manager = CameraManager(context)

    override suspend fun startCamera(lifecycleOwner: LifecycleOwner) {
        manager.bindCameras(lifecycleOwner)
    }

    override suspend fun createSession(
        lifecycleOwner: LifecycleOwner,
        previewSurfaceProvider: Preview.SurfaceProvider,
        initialFacing: CameraFacing,
    ): CameraControls {
        return openSession(
            lifecycleOwner = lifecycleOwner,
            previewSurfaceProvider = previewSurfaceProvider,
            initialFacing = initialFacing
        )
    }

    private suspend fun openSession(
        lifecycleOwner: LifecycleOwner,
        previewSurfaceProvider: Preview.SurfaceProvider,
        initialFacing: CameraFacing,
    ): CameraControls {
        try {
            val cameraProvider = ProcessCameraProvider.getInstance(context).await()
            return CameraSession(
                context,
                mediaStoreProvider,
                cameraProvider,
                lifecycleOwner,
                previewSurfaceProvider,
                manager,
                initialFacing
            )
        } catch (ex: Exception) {
            AppLogger.logger.error(ex)

            // Only the state changes here; with a null binding, the facing passed in is not
            // applied. The exception is then rethrown so the caller still sees the original
            // failure.
            manager.updateFromBinding(null, initialFacing)
            throw ex
        }
    }
}
