package progress;

import kotlin.Unit;

import app.camera.RecordingStarter;

/**
 * Kotlin functions that return Unit appear here with an explicit Unit result.
 */
public interface CameraControls {

    Unit setEnabled(boolean z);

    RecordingStarter setZoom(float f);

    Unit reset();
}
