/*
 * Reads three quirk flags once at construction, the flash one from the second lookup and the other
 * two from the first; closeAll then acts on a list of image handles only if at least one flag is
 * set.
 */
package camera;

import cameracore.CapabilityLookup;
import cameracore.ImageHandle;

import java.util.List;

import quirk.AutoExposureQuirk;
import quirk.ExposureQuirk;
import quirk.FocusQuirk;

/**
 * Closes the given handles when any of the workaround quirks is present.
 */
public final class Quirks {

    public final boolean needsFlashWorkaround;
    public final boolean needsExposureWorkaround;
    public final boolean needsFocusWorkaround;

    public Quirks(CapabilityLookup capabilityLookup, CapabilityLookup saFocusLookup) {
        this.needsFlashWorkaround = saFocusLookup.contains(AutoExposureQuirk.class);

        this.needsExposureWorkaround = capabilityLookup.contains(ExposureQuirk.class);

        this.needsFocusWorkaround = capabilityLookup.contains(FocusQuirk.class);
    }

    public final void closeAll(List<ImageHandle> list) {
        // With no quirk set, or with a null list, nothing is closed and every handle stays open.
        if (!(this.needsFlashWorkaround || this.needsExposureWorkaround || this.needsFocusWorkaround) || list == null) {
            return;
        }

        for (ImageHandle closeable : list) {
            closeable.close();
        }
    }
}
