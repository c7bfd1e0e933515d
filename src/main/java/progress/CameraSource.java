/*
 * Exposes two flows from the camera: captured frames and camera state.
 */
package progress;

import kotlinx.coroutines.flow.z0_2;

public interface CameraSource {

    z0_2 getFrameFlow();

    z0_2 getStateFlow();
}
