/*
 * Finds out which cameras and recording qualities the device offers, and keeps the current camera
 * status in observable flows. bindCameras probes the front and back cameras. For each facing and
 * supported quality it adds one entry to cameras, and it records each working selector by facing.
 * findQuality and the session code read those results later, so bindCameras must finish first.
 * updateFromBinding and updateState merge partial changes into state, and a null argument keeps
 * the previous value.
 */
package app.camera

import android.content.Context
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.TorchState
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.Quality
import androidx.camera.video.QualitySelector
import androidx.lifecycle.LifecycleOwner
import androidx.concurrent.futures.await
import helpers.toQualityLevel
import kotlinx.coroutines.flow.MutableStateFlow
import logging.AppLogger
import camera2.CameraFacing
import camera2.CameraSettings
import camera2.CameraState
import camera2.FlashMode
import camera2.QualityLevel
import progress.CameraNotAvailableException
import progress.CameraStateSource
import progress.FacingNotSupportedException
import progress.QualityNotFoundException

class CameraManager(
    private val context: Context
) : CameraStateSource {

    /**
     * Starts as PREPARING, with the other settings left at their CameraSettings defaults until a
     * binding reports them.
     */
    override val state: MutableStateFlow<CameraSettings> =
        MutableStateFlow(CameraSettings(state = CameraState.PREPARING))

    /**
     * Only bindCameras fills this list; while it is empty, findQuality throws
     * CameraNotAvailableException.
     */
    override val cameras: MutableStateFlow<List<CameraSettings>> = MutableStateFlow(listOf())

    /**
     * Only facings whose probe succeeded get an entry here, and CameraSession reads its selector
     * from this map.
     */
    val selectors = HashMap<CameraFacing, CameraSelector>()

    /**
     * Qualities outside this set are left out of cameras even when the device reports them.
     */
    private val supportedQualities: Set<Quality> = setOf(
        Quality.UHD,
        Quality.FHD,
        Quality.HD,
        Quality.SD
    )

    suspend fun bindCameras(owner: LifecycleOwner) {
        val cameraProvider = ProcessCameraProvider.getInstance(context).await()

        // Clears earlier bindings so each probe below starts with nothing bound.
        cameraProvider.unbindAll()

        val settings = arrayListOf<CameraSettings>()

        // This local array shadows the field of the same name, which is why the map is written
        // through this@CameraManager below.
        val selectors = arrayOf(
            CameraSelector.DEFAULT_FRONT_CAMERA,
            CameraSelector.DEFAULT_BACK_CAMERA
        )

        for (selector in selectors) {
            // A failure on one camera is logged and skipped, so the other camera is still probed.
            try {
                if (!cameraProvider.hasCamera(selector)) {
                    continue
                }

                // Binding with no use cases gives the Camera handle whose info is read below.
                val binding = cameraProvider.bindToLifecycle(owner, selector)
                val flash = getFlashStatus(binding)
                val info = binding.cameraInfo
                val qualities = QualitySelector.getSupportedQualities(info)
                val facing = if (selector == CameraSelector.DEFAULT_BACK_CAMERA) CameraFacing.BACK else CameraFacing.FRONT
                this@CameraManager.selectors[facing] = selector

                // Example: a back camera reporting UHD, FHD and HD adds three BACK entries, and
                // all three carry the same flash state.
                settings.addAll(
                    qualities
                        .filter { quality -> quality in supportedQualities }
                        .map { quality ->
                            CameraSettings(
                                state = CameraState.PREPARING,
                                facing = facing,
                                flashState = flash,
                                quality = quality.toQualityLevel()
                            )
                        }
                )
            } catch (e: Exception) {
                AppLogger.logger.warn("Camera Face $selector is not supported")
            }
        }

        // The list is replaced in one assignment, so observers never see a half-built list.
        cameras.value = settings
    }

    fun updateFromBinding(binding: Camera?, facing: CameraFacing?) {
        // Update flash mode
        if (binding == null) {
            // A null binding marks the camera as failed and keeps the previous facing, flash and
            // quality.
            updateState(CameraState.ERROR, null, null, null)
            return
        }

        val flash = getFlashStatus(binding)
        // Quality is recomputed only when a facing is given; with a null facing, updateState keeps
        // the old quality.
        val quality = facing?.let { f -> findQuality(f).let { q -> q.toQualityLevel() } }
        updateState(CameraState.PREPARING, facing, flash, quality)
    }

    companion object {
        private fun getFlashStatus(binding: Camera): FlashMode {
            val cameraInfo = binding.cameraInfo
            return when {
                !cameraInfo.hasFlashUnit() -> FlashMode.UNSUPPORTED
                // Any torch state other than ON, including an unset value, counts as DISABLED.
                cameraInfo.torchState.value != TorchState.ON -> FlashMode.DISABLED
                else -> FlashMode.ENABLED
            }
        }
    }

    fun findQuality(facing: CameraFacing): Quality {
        val resolutions = cameras.value

        if (resolutions.isEmpty()) {
            throw CameraNotAvailableException()
        }

        val facingQ = resolutions
            .filter { s -> s.facing == facing }
            .map { s -> s.quality }
            .toSet()

        if (facingQ.isEmpty()) {
            throw FacingNotSupportedException("Facing $facing is not supported.")
        }

        // HD is preferred, then FHD, SD and UHD in that order; for example, a facing offering UHD
        // and FHD gets FHD.
        return when {
            facingQ.contains(QualityLevel.HD) -> Quality.HD
            facingQ.contains(QualityLevel.FHD) -> Quality.FHD
            facingQ.contains(QualityLevel.SD) -> Quality.SD
            facingQ.contains(QualityLevel.UHD) -> Quality.UHD
            else -> throw QualityNotFoundException()
        }
    }

    fun updateState(
        state: CameraState?,
        facing: CameraFacing?,
        flash: FlashMode?,
        quality: QualityLevel?,
    ) {
        val v = this@CameraManager.state.value

        // Each null argument falls back to the current value, so updateState(RECORDING, null,
        // null, null) changes only the state.
        this@CameraManager.state.value = CameraSettings(
            state = state ?: v.state,
            facing = facing ?: v.facing,
            flashState = flash ?: v.flashState,
            quality = quality ?: v.quality
        )
    }
}
