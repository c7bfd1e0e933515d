/*
 * Variant that OutputConfigurationCompat picks on SDK 28 and up. It keeps the bare platform
 * OutputConfiguration in value, with no holder, and writes the physical camera id onto that
 * platform object through setPhysicalCameraId.
 */
package camera.compat;

import android.hardware.camera2.params.OutputConfiguration;
import android.view.Surface;

import common.BundleUtils;

public final class Api28OutputConfigurationImpl extends Api26OutputConfigurationImpl {

    public Object getOutputConfiguration() {
        boolean isOutputConfiguration = this.value instanceof OutputConfiguration;
        BundleUtils.checkArgument(isOutputConfiguration);
        return this.value;
    }

    public void setPhysicalCameraId2(String physicalCameraId) {
        ((OutputConfiguration) this.getOutputConfiguration()).setPhysicalCameraId(physicalCameraId);
    }

    public String getPhysicalCameraId() {
        // Returns null whatever was set: the id given to setPhysicalCameraId2 is stored on the
        // platform object, not here.
        return null;
    }

    public Api28OutputConfigurationImpl(OutputConfiguration outputConfiguration) {
        super((Object) outputConfiguration);
    }

    public Api28OutputConfigurationImpl(Surface surface) {
        super((Object) (new OutputConfiguration(surface)));
    }
}
