/*
 * Looks up the SensorInfo entry of a capability lookup once and keeps it in config.
 */
package camera;

import cameracore.CapabilityLookup;
import quirk.SensorInfo;

public final class CameraConfigHolder {
    public final SensorInfo config;

    public CameraConfigHolder(CapabilityLookup capabilities) {
        this.config = (SensorInfo) capabilities.get(SensorInfo.class);
    }
}
