/*
 * Root of the output-configuration hierarchy. It stores the constructor argument in value and
 * bases equals and hashCode on that alone, so each subclass compares by whatever it places there.
 * Its own getOutputConfiguration returns null, and its id accessors cast value to
 * PlaceholderHolder.
 */
package camera.compat;

import android.view.Surface;

import java.util.Objects;

public class PlaceholderOutputConfigurationImpl implements OutputConfigurationCompat.OutputConfigurationImpl {

    /**
     * The wrapped object, whose type depends on the subclass: an OutputConfigurationHolder for
     * Api26 and a bare platform OutputConfiguration for Api28.
     */
    public final Object value;

    public Object getOutputConfiguration() {
        return null;
    }

    public void setPhysicalCameraId2(String id) {
        ((PlaceholderOutputConfigurationImpl.PlaceholderHolder) this.value).physicalCameraId = id;
    }

    public String getPhysicalCameraId() {
        return ((PlaceholderOutputConfigurationImpl.PlaceholderHolder) this.value).physicalCameraId;
    }

    public final boolean equals(Object o) {
        // Accepts any instance of this hierarchy regardless of subclass; equality then rests on
        // value alone.
        if (!(o instanceof PlaceholderOutputConfigurationImpl)) {
            return false;
        }
        PlaceholderOutputConfigurationImpl other = (PlaceholderOutputConfigurationImpl) o;

        return Objects.equals(this.value, other.value);
    }

    public Surface getSurface() {
        ((PlaceholderOutputConfigurationImpl.PlaceholderHolder) this.value).getClass();
        throw null;
    }

    public final int hashCode() {
        // Uses only value, matching equals, so equal instances hash alike.
        return this.value.hashCode();
    }

    public PlaceholderOutputConfigurationImpl() {
        throw null;
    }

    public PlaceholderOutputConfigurationImpl(Object outputConfiguration) {
        this.value = outputConfiguration;
    }

    public static final class PlaceholderHolder {

        public String physicalCameraId;

        public boolean equals(Object o) {
            if (o instanceof PlaceholderOutputConfigurationImpl.PlaceholderHolder) {
                throw null;
            }
            return false;
        }

        public int hashCode() {
            throw null;
        }

        public PlaceholderHolder() {
            throw null;
        }
    }
}
