/*
 * Scans requests only when the FlashCapability service was found at construction and the caller
 * passes enabled true; otherwise it answers false without looking at the list.
 */
package camera;

import android.hardware.camera2.CaptureRequest;

import java.util.ArrayList;

import quirk.CameraServiceLocator;
import quirk.FlashCapability;

/**
 * Checks whether any capture request uses an auto-exposure mode with flash (modes 2 and 3).
 */
public final class FlashModeChecker {

    public final boolean flashSupported;

    public FlashModeChecker() {
        this.flashSupported = (FlashCapability) CameraServiceLocator.get(FlashCapability.class) != null;
    }

    public final boolean hasFlashMode(ArrayList<CaptureRequest> arrayList, boolean enabled) {
        if (this.flashSupported && enabled) {
            for (CaptureRequest captureRequest : arrayList) {
                Integer captureMode = captureRequest.get(CaptureRequest.CONTROL_AE_MODE);
                // Each request must have CONTROL_AE_MODE set: the Integer is unboxed for the
                // comparison, so a null value throws NullPointerException. The first matching
                // request ends the scan.
                if (captureMode == 2 || captureMode == 3) return true;
            }
        }
        return false;
    }
}
