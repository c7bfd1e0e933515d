/*
 * Shared preview constants, a 320x240 size and capture options built with false, plus the
 * CameraInfoProvider fetched from the service locator when an instance is made.
 */
package camera;

import android.util.Size;

import cameraoptions.CaptureOptions;

import quirk.CameraInfoProvider;
import quirk.CameraServiceLocator;

/**
 * Contains preview default configuration.
 */
public final class PreviewDefaults {

    public static final Size previewSize = new Size(320, 240);
    public static final CaptureOptions emptyOptions = new CaptureOptions(false);
    public final CameraInfoProvider deviceInfo;

    public PreviewDefaults() {
        this.deviceInfo = CameraServiceLocator.get(CameraInfoProvider.class);
    }
}
