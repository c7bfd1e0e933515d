package helpers

import androidx.camera.video.Quality
import camera2.QualityLevel

/**
 * The camera's recording quality as the app's level; a quality outside the four levels is
 * UNKNOWN.
 */
fun Quality.toQualityLevel(): QualityLevel = when (this) {
    Quality.UHD -> QualityLevel.UHD
    Quality.FHD -> QualityLevel.FHD
    Quality.HD -> QualityLevel.HD
    Quality.SD -> QualityLevel.SD
    else -> QualityLevel.UNKNOWN
}
