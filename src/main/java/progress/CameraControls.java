package progress;

import app.camera.RecordingStarter;

/**
 * The open camera session: torch, a recording started at the given device rotation, and release.
 */
public interface CameraControls {

    void enableTorch(boolean enable);

    RecordingStarter updateRotation(float orientation);

    void unbindAll();
}
