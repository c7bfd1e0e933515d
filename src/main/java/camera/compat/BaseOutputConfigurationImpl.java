/*
 * Intermediate base whose getSurface casts getOutputConfiguration's result to a platform
 * OutputConfiguration and asks it for its surface. Its own getOutputConfiguration throws, so a
 * surface comes only from subclasses that override it.
 */
package camera.compat;

import android.hardware.camera2.params.OutputConfiguration;
import android.view.Surface;

public class BaseOutputConfigurationImpl extends PlaceholderOutputConfigurationImpl {

    public BaseOutputConfigurationImpl(Object outputConfiguration) {
        super(outputConfiguration);
    }

    public Object getOutputConfiguration() {
        throw null;
    }

    public final Surface getSurface() {
        return ((OutputConfiguration) this.getOutputConfiguration()).getSurface();
    }
}
