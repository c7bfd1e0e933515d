/*
 * Records at construction whether the lookup holds a TorchCapability entry; enabled starts false
 * and is a mutable flag for callers.
 */
package camera;

import cameracore.CapabilityLookup;
import quirk.TorchCapability;

public final class CapabilityFlags {

    public final boolean hasCapability;
    public boolean enabled = false;

    public CapabilityFlags(CapabilityLookup capabilities) {
        this.hasCapability = capabilities.get(TorchCapability.class) != null;
    }
}
