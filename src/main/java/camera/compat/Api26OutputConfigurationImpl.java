/*
 * Output-configuration implementation that stores the platform OutputConfiguration inside an
 * OutputConfigurationHolder. The holder also carries a physical camera id that lives in the
 * holder, not in the platform object. The inherited value field holds that holder.
 * getOutputConfiguration checks the type before unwrapping, while the id getter and setter cast
 * value directly and so require a holder there. Because equality and hashing come from value, two
 * instances compare by both the platform object and the id.
 */
package camera.compat;

import android.hardware.camera2.params.OutputConfiguration;
import android.view.Surface;

import common.BundleUtils;

import java.util.Objects;

public class Api26OutputConfigurationImpl extends BaseOutputConfigurationImpl {

    public Object getOutputConfiguration() {
        boolean isHolder = this.value instanceof Api26OutputConfigurationImpl.OutputConfigurationHolder;

        BundleUtils.checkArgument(isHolder);
        return ((Api26OutputConfigurationImpl.OutputConfigurationHolder) this.value).outputConfiguration;
    }

    public void setPhysicalCameraId2(String physicalCameraId) {
        ((Api26OutputConfigurationImpl.OutputConfigurationHolder) this.value).physicalCameraId = physicalCameraId;
    }

    public String getPhysicalCameraId() {
        return ((Api26OutputConfigurationImpl.OutputConfigurationHolder) this.value).physicalCameraId;
    }

    /**
     * Stores whatever object it is given as value. Api28OutputConfigurationImpl passes a bare
     * OutputConfiguration here, and the session code passes a ready-made holder.
     */
    public Api26OutputConfigurationImpl(Object outputConfiguration) {
        super(outputConfiguration);
    }

    public Api26OutputConfigurationImpl(final Surface surface) {
        // Wraps the surface in a new platform OutputConfiguration inside a holder whose camera id
        // starts as null.
        super((Object) (new Api26OutputConfigurationImpl.OutputConfigurationHolder(new OutputConfiguration(surface))));
    }

    /**
     * Pairs the platform configuration with an optional physical camera id, so that both take part
     * in equality and hashing.
     */
    public static final class OutputConfigurationHolder {

        public final OutputConfiguration outputConfiguration;
        public String physicalCameraId;

        public boolean equals(Object o) {
            if (!(o instanceof Api26OutputConfigurationImpl.OutputConfigurationHolder)) {
                return false;
            }
            Api26OutputConfigurationImpl.OutputConfigurationHolder other = (Api26OutputConfigurationImpl.OutputConfigurationHolder) o;
            // Both fields are compared with Objects.equals, so two null ids count as equal.
            return Objects.equals(this.outputConfiguration, other.outputConfiguration) && Objects.equals(this.physicalCameraId, other.physicalCameraId);
        }

        public int hashCode() {
            String cameraId = this.physicalCameraId;
            int result = 31 ^ this.outputConfiguration.hashCode();

            // Since (r << 5) - r equals r * 31, the result is (31 ^ h) * 31 ^ idHash, where a null
            // id contributes 0. For example, with h = 1 and no id: 31 ^ 1 = 30, 30 * 31 = 930, and
            // 930 ^ 0 = 930.
            return (result << 5) - result ^ (cameraId == null ? 0 : cameraId.hashCode());
        }

        public OutputConfigurationHolder(OutputConfiguration outputConfiguration) {
            this.outputConfiguration = outputConfiguration;
        }
    }
}
