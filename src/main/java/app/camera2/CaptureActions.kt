package app.camera2

import androidx.compose.runtime.Immutable
import androidx.camera.core.Preview
import com.beldarex.valvono.model.Tour

/**
 * Event actions which the UI layer can trigger.
 */
@Immutable
class CaptureActions(
    val onBackPressed: () -> Unit = {},
    val onActionButtonClick: () -> Unit = {},
    val onGalleryPressed: () -> Unit = {},
    val onPermissionRequested: () -> Unit = {},
    val onRecordingPressed: () -> Unit = {},
    val onScriptInputPressed: () -> Unit = {},
    val onToggleFacing: () -> Unit = {},
    val onToggleFlashlight: () -> Unit = {},
    val onRemoveRecord: (Long) -> Unit = {},
    val onTourPointUpdated: (Tour) -> Unit = {},
    val onClipPreview: (Long) -> Unit = {},
    val onPreviewReady: (Preview.SurfaceProvider) -> Unit = {}
)
