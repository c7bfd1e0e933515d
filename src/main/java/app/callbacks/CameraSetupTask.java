/*
 * Retries session setup when the camera core reports an error, rebuilding from the camera id,
 * configuration and size captured at construction.
 */
package app.callbacks;

import android.util.Size;

// Rebuilds and applies the session again if the camera is still the current one.
public final class CameraSetupTask implements cameracore.SessionSetup.ErrorListener {

    public final Preview owner;
    public final String cameraId;
    public final cameracore.CameraConfig config;
    public final Size size;

    public CameraSetupTask(Preview owner, String cameraId, cameracore.CameraConfig config, Size size) {
        this.owner = owner;
        this.cameraId = cameraId;
        this.config = config;
        this.size = size;
    }

    @Override
    public final void onError() {
        Preview owner = this.owner;
        String cameraId = this.cameraId;
        // If the owner no longer reports this id as available, nothing is built, applied or
        // closed.
        if (!owner.isCameraAvailable(cameraId)) {
            return;
        }
        owner.applySession(owner.buildSession(cameraId, config, size).build());
        owner.close();
    }
}
