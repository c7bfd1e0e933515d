package camera.compat;

import android.os.Build;
import android.view.Surface;

/**
 * Acts as a backwards compatible wrapper around {@link OutputConfiguration}
 */

public final class OutputConfigurationCompat {

    public final OutputConfigurationImpl impl;

    public boolean equals(Object o) {
        if (!(o instanceof OutputConfigurationCompat)) {
            return false;
        }
        return this.impl.equals(((OutputConfigurationCompat) o).impl);
    }

    public int hashCode() {
        return this.impl.hashCode();
    }

    /**
     * Wraps the surface in the implementation that fits the platform version.
     *
     * @param surface A Surface for camera to output to.
     */
    public OutputConfigurationCompat(Surface surface) {
        // API 28+ stores the platform OutputConfiguration directly; older versions wrap it in a
        // holder that also keeps the physical camera id.
        this.impl = Build.VERSION.SDK_INT >= 28 ? (OutputConfigurationImpl) (new Api28OutputConfigurationImpl(surface)) : (OutputConfigurationImpl) (new Api26OutputConfigurationImpl(surface));
    }

    /**
     * Wraps an existing impl as is; the API 28 impl qualifies as a subclass.
     */
    public OutputConfigurationCompat(Api26OutputConfigurationImpl impl) {
        this.impl = impl;
    }

    public interface OutputConfigurationImpl {

        Surface getSurface();

        void setPhysicalCameraId2(String id);

        String getPhysicalCameraId();

        Object getOutputConfiguration();
    }

}
