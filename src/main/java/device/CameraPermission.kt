package device

import android.Manifest
import androidx.annotation.StringRes
import com.vimeocreate.videoeditor.moviemaker.R

/**
 * The permissions the capture screen needs, with the name shown when one is missing.
 */
enum class CameraPermission(val permission: String, @StringRes val label: Int) {
    CAMERA(Manifest.permission.CAMERA, R.string.permission_camera),
    MICROPHONE(Manifest.permission.RECORD_AUDIO, R.string.permission_microphone)
}
