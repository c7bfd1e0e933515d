package appusage;

import android.content.pm.PackageManager;

import java.util.Locale;

/*
 This interface provides package specific information about a user and their device.
 */
public interface DeviceInfoProvider {

    String getPackageName();

    /**
     * Callers must handle NameNotFoundException, a checked exception from PackageManager lookups.
     */
    String getVersionName() throws PackageManager.NameNotFoundException;

    Locale getLocale();

    String getAppId();

    String getDeviceModel();

    String getOsVersion();

    void reset();
}
