/*
 * Reads the zoom characteristics once from the capability lookup and keeps their range, or null
 * when the lookup has no such entry.
 */
package camera;

import android.util.Range;

import cameracore.CapabilityLookup;
import quirk.ZoomCharacteristics;

public final class ZoomCapability {
    public final Range<Integer> zoomRange;

    public ZoomCapability(CapabilityLookup capabilities) {
        final ZoomCharacteristics zoom = (ZoomCharacteristics) capabilities.get(ZoomCharacteristics.class);
        this.zoomRange = zoom == null ? null : zoom.range;
    }
}
