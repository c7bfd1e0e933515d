package appusage;

import android.content.Context;

/**
 * Counts app launches (all, after login, after upgrade) and the uptime, plus a creation hook.
 */
public interface AppLaunchLogger {

    void onAppCreated(Context context);

    int getLaunches();

    int getLoginLaunches();

    int getUpgradeLaunches();

    String getUptime();

}
